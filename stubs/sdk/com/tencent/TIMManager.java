/*
 * Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. It is the app's
 * chat server, kept in memory in this process, with only the members the app's code calls:
 * - login/logout (any non-empty identifier logs in; the user sig is not checked: sign-in lives
 *   on the app's own server), then the refresh listener hears onRefresh().
 * - Each user has own conversations: one System conversation (as the real service always has),
 *   C2C conversations by peer id, and Group conversations by group id. A message sent C2C is
 *   stored in the sender's conversation (isSelf) and in the peer's (unread until
 *   setReadMessage()); a group message goes to every member of the group. Messages that reach
 *   the logged-in user from someone else are heard by the message listeners.
 * - The conversation list (getConversationCount/ByIndex) holds the System conversation and the
 *   C2C conversations that have messages; live-room group chat is not listed.
 * - Profiles (TIMFriendshipManager) and groups with members (TIMGroupManager) are kept here too.
 * - Every callback runs on the main thread (Handler on Looper.getMainLooper()).
 * Test hooks (other users, forced offline) are in TIMTestHooks.
 */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TIMManager {
    static final int ERR_INVALID = 6004;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_GROUP_ID_USED = 10025;

    private static final TIMManager instance = new TIMManager();
    private static Handler main;

    String loginUser;
    final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();
    final Map<String, List<TIMConversation>> conversations = new HashMap<String, List<TIMConversation>>();
    final Map<String, LinkedHashSet<String>> groups = new LinkedHashMap<String, LinkedHashSet<String>>();
    final Map<String, String> groupOwners = new HashMap<String, String>();
    final List<TIMMessageListener> messageListeners = new ArrayList<TIMMessageListener>();
    TIMRefreshListener refreshListener;
    TIMUserStatusListener userStatusListener;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * The body is empty here, so login works without init, while the real SDK sets itself up in
     * init and expects it before login.
     */
    public void init(Context context) {
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /**
     * The sdkAppId is ignored as well, while the real SDK logs in to that app's account.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack cb) {
        final String id = user == null ? null : user.getIdentifier();
        if (id == null || id.isEmpty()) {
            done(ERR_INVALID, cb);
            return;
        }
        synchronized (this) {
            loginUser = id;
            list(id);
        }
        post(new Runnable() {
            public void run() {
                if (cb != null) cb.onSuccess();
                TIMRefreshListener l = refreshListener;
                if (l != null) {
                    l.onRefresh();
                    l.onRefreshConversation(listed());
                }
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        synchronized (this) {
            loginUser = null;
        }
        done(0, cb);
    }

    /** The logged-in user's identifier, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversation with peer (created when new); never null. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser == null ? "" : loginUser, type, peer);
    }

    public long getConversationCount() {
        return listed().size();
    }

    public TIMConversation getConversationByIndex(long index) {
        List<TIMConversation> l = listed();
        return index >= 0 && index < l.size() ? l.get((int) index) : null;
    }

    /** Removes the logged-in user's conversation with peer and its messages. */
    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        if (loginUser == null || type == TIMConversationType.System) return false;
        List<TIMConversation> l = list(loginUser);
        for (TIMConversation c : l) {
            if (c.type == type && c.peer.equals(peer)) {
                for (TIMMessage m : c.msgs) m.status = TIMMessageStatus.HasDeleted;
                c.msgs.clear();
                l.remove(c);
                return true;
            }
        }
        return false;
    }

    // ---- the store ----

    static void post(Runnable r) {
        synchronized (TIMManager.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    /** Answers cb (may be null) on the main thread: onSuccess(value) when code is 0, else onError. */
    static <T> void answer(final int code, final T value, final TIMValueCallBack<T> cb) {
        post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (code == 0) cb.onSuccess(value);
                else cb.onError(code, describe(code));
            }
        });
    }

    /** Answers cb (may be null) on the main thread: onSuccess() when code is 0, else onError. */
    static void done(final int code, final TIMCallBack cb) {
        post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (code == 0) cb.onSuccess();
                else cb.onError(code, describe(code));
            }
        });
    }

    static String describe(int code) {
        switch (code) {
            case ERR_INVALID: return "invalid parameters";
            case ERR_NOT_LOGGED_IN: return "not logged in";
            case ERR_NOT_MEMBER: return "not a member of the group";
            case ERR_NO_GROUP: return "group does not exist";
            case ERR_GROUP_ID_USED: return "group id already in use";
            default: return "error " + code;
        }
    }

    synchronized TIMUserProfile profile(String id) {
        TIMUserProfile p = profiles.get(id);
        if (p == null) {
            p = new TIMUserProfile(id);
            profiles.put(id, p);
        }
        return p;
    }

    private List<TIMConversation> list(String owner) {
        List<TIMConversation> l = conversations.get(owner);
        if (l == null) {
            l = new ArrayList<TIMConversation>();
            l.add(new TIMConversation(owner, TIMConversationType.System, ""));
            conversations.put(owner, l);
        }
        return l;
    }

    synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        if (peer == null) peer = "";
        List<TIMConversation> l = list(owner);
        for (TIMConversation c : l) if (c.type == type && c.peer.equals(peer)) return c;
        TIMConversation c = new TIMConversation(owner, type, peer);
        l.add(c);
        return c;
    }

    /** The logged-in user's listed conversations: System, and C2C ones holding messages. */
    synchronized List<TIMConversation> listed() {
        List<TIMConversation> out = new ArrayList<TIMConversation>();
        if (loginUser == null) return out;
        for (TIMConversation c : list(loginUser)) {
            if (c.type == TIMConversationType.System || (c.type == TIMConversationType.C2C && !c.msgs.isEmpty())) out.add(c);
        }
        return out;
    }

    /**
     * Sends msg from sender to target (C2C: a user id; Group: a group id). msg itself becomes the
     * sender's stored copy. Returns 0 or an error code.
     */
    int deliver(String sender, TIMConversationType type, String target, TIMMessage msg) {
        final List<TIMMessage> heard = new ArrayList<TIMMessage>();
        final List<TIMMessageListener> listeners;
        synchronized (this) {
            if (target == null || target.isEmpty() || (type != TIMConversationType.C2C && type != TIMConversationType.Group)) return ERR_INVALID;
            List<String> receivers = new ArrayList<String>();
            if (type == TIMConversationType.C2C) {
                receivers.add(target);
            } else {
                LinkedHashSet<String> members = groups.get(target);
                if (members == null) return ERR_NO_GROUP;
                if (!members.contains(sender)) return ERR_NOT_MEMBER;
                receivers.addAll(members);
            }
            msg.sender = sender;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.self = true;
            msg.read = true;
            msg.status = TIMMessageStatus.SendSucc;
            msg.conversation = conversation(sender, type, target);
            msg.conversation.msgs.add(msg);
            for (String r : receivers) {
                if (r.equals(sender)) continue;
                TIMConversation c = conversation(r, type, type == TIMConversationType.C2C ? sender : target);
                TIMMessage copy = msg.copyFor(c, false);
                c.msgs.add(copy);
                if (r.equals(loginUser)) heard.add(copy);
            }
            listeners = new ArrayList<TIMMessageListener>(messageListeners);
        }
        if (!heard.isEmpty()) {
            post(new Runnable() {
                public void run() {
                    for (TIMMessageListener l : listeners) {
                        if (l.onNewMessages(Collections.unmodifiableList(heard))) break;
                    }
                }
            });
        }
        return 0;
    }
}
