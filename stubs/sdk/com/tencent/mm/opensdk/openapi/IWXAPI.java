// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing that answers unpaid. See openapi/WXPayStandIn.java.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The app's handle on WeChat (made by WXAPIFactory). */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands a request to WeChat; false when WeChat cannot take it. See WXPayStandIn. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from an Intent WeChat started and hands it to handler; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
