// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * A message: built by the app (new + addElement) and handed to TIMConversation.sendMessage, or
 * received. Each user holding the message keeps an own copy in an own conversation.
 */
public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<TIMElem>();
    String sender;
    TIMConversation conversation;
    long timestamp;
    boolean self;
    boolean read = true;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elems.size();
    }

    /** The element at index, or null past the end. */
    public TIMElem getElement(int index) {
        return index >= 0 && index < elems.size() ? elems.get(index) : null;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : TIMManager.getInstance().profile(sender).copy();
    }

    /** The sender as a member of the group, for group messages; null otherwise. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group || sender == null) return null;
        return new TIMGroupMemberInfo(sender);
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Deletes this (stored) message from its conversation. */
    public boolean remove() {
        if (conversation == null || status == TIMMessageStatus.HasDeleted) return false;
        synchronized (TIMManager.getInstance()) {
            conversation.msgs.remove(this);
            status = TIMMessageStatus.HasDeleted;
        }
        return true;
    }

    TIMMessage copyFor(TIMConversation conv, boolean self) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.sender = sender;
        m.timestamp = timestamp;
        m.conversation = conv;
        m.self = self;
        m.read = self;
        m.status = TIMMessageStatus.SendSucc;
        return m;
    }
}
