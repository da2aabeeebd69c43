// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing that answers unpaid. See openapi/WXPayStandIn.java.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The result of a PayReq: errCode 0 paid, -2 cancelled (unpaid), -1 failed. */
public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
