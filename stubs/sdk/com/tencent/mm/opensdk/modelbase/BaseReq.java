// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing that answers unpaid. See openapi/WXPayStandIn.java.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
    public abstract int getType();

    public abstract boolean checkArgs();
}
