// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
