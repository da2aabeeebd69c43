// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

public final class AVError {
    public static final int AV_OK = 0;
    public static final int AV_ERR_FAILED = 1;
    public static final int AV_ERR_NOT_STARTED = 2;
    public static final int AV_ERR_NOT_IN_ROOM = 3;

    private AVError() {
    }
}
