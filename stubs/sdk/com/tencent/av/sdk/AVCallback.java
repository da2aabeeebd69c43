// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

/** Told when an AV call has finished; result is AVError.AV_OK or an error code. */
public interface AVCallback {
    void onComplete(int result, String errMsg);
}
