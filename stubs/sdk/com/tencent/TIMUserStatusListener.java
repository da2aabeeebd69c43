// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

/** Told when the logged-in user is put offline by a login elsewhere, or the user sig expires. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
