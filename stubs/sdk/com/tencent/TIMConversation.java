// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with a peer (C2C: the other user's id; Group: the group id). */
public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    final List<TIMMessage> msgs = new ArrayList<TIMMessage>(); // oldest first

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The id of the user who owns this conversation (the logged-in user), not the peer. */
    public String getIdentifer() {
        return owner;
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            long n = 0;
            for (TIMMessage m : msgs) if (!m.read) n++;
            return n;
        }
    }

    public void setReadMessage() {
        synchronized (TIMManager.getInstance()) {
            for (TIMMessage m : msgs) m.read = true;
        }
    }

    /** Up to count stored messages, newest first, synchronously. */
    public List<TIMMessage> getLastMsgs(long count) {
        return older(null, count);
    }

    /** Up to count messages older than lastMsg (null: from the newest), newest first, on the main thread. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        TIMManager.answer(0, older(lastMsg, count), cb);
    }

    /** Sends msg from the logged-in user to the peer: stored here, and in the peer's (or each member's) conversation. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager im = TIMManager.getInstance();
        int code;
        String me = im.getLoginUser();
        if (msg == null || msg.elems.isEmpty()) code = TIMManager.ERR_INVALID;
        else if (me == null || !me.equals(owner)) code = TIMManager.ERR_NOT_LOGGED_IN;
        else code = im.deliver(me, type, peer, msg);
        if (msg != null && code != 0) msg.status = TIMMessageStatus.SendFail;
        TIMManager.answer(code, msg, cb);
    }

    private List<TIMMessage> older(TIMMessage lastMsg, long count) {
        synchronized (TIMManager.getInstance()) {
            int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
            if (end < 0) end = msgs.size();
            List<TIMMessage> out = new ArrayList<TIMMessage>();
            for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(msgs.get(i));
            return out;
        }
    }
}
