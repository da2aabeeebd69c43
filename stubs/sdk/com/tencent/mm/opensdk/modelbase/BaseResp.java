// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing that answers unpaid. See openapi/WXPayStandIn.java.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request; errCode is one of ErrCode. */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
