// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

/** Who may add one as a friend; the app names the type but no value of it. */
public enum TIMFriendAllowType {
}
