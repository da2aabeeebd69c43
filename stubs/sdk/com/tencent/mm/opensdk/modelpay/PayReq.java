// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing that answers unpaid. See openapi/WXPayStandIn.java.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A payment order (from the merchant's unified order) handed to WeChat. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    /** All of appId, partnerId, prepayId, nonceStr, timeStamp, packageValue and sign are set. */
    @Override
    public boolean checkArgs() {
        return set(appId) && set(partnerId) && set(prepayId) && set(nonceStr) && set(timeStamp) && set(packageValue) && set(sign);
    }

    private static boolean set(String s) {
        return s != null && !s.isEmpty();
    }
}
