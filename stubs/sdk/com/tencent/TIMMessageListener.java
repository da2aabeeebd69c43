// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

import java.util.List;

/** Hears new messages that reach the logged-in user. Returning true stops later listeners from hearing them. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
