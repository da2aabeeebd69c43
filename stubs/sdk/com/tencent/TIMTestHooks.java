/*
 * Test hooks of the Tencent IM stand-in (see TIMManager). Only test code calls these (the backend
 * replacement's start sets the seeds' profiles and live rooms' groups with them); they act as
 * other users of the chat service would:
 * - sendText(from, type, to, text) / sendCustom(from, type, to, json): user `from` sends a
 *   message C2C to user `to`, or to group `to` (from must be a member). It is stored for every
 *   receiver, and the logged-in user's message listeners hear it (main thread) if it reaches
 *   them. Returns the sender's copy; throws IllegalStateException with the error if refused.
 * - setProfile(id, nick, faceUrl): another user's IM profile.
 * - createGroup(groupId, owner) / joinGroup(groupId, user): other users open a room group, join it.
 * - forceOffline(): the account logged in elsewhere; the logged-in user is logged out and the
 *   TIMUserStatusListener hears onForceOffline() on the main thread.
 */
package com.tencent;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;

public final class TIMTestHooks {
    private TIMTestHooks() {
    }

    public static TIMMessage sendText(String from, TIMConversationType type, String to, String text) {
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        return send(from, type, to, e);
    }

    public static TIMMessage sendCustom(String from, TIMConversationType type, String to, String data) {
        TIMCustomElem e = new TIMCustomElem();
        e.setData(data.getBytes(Charset.forName("UTF-8")));
        return send(from, type, to, e);
    }

    private static TIMMessage send(String from, TIMConversationType type, String to, TIMElem e) {
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        int code = TIMManager.getInstance().deliver(from, type, to, m);
        if (code != 0) throw new IllegalStateException(code + " " + TIMManager.describe(code));
        return m;
    }

    public static void setProfile(String id, String nickName, String faceUrl) {
        TIMUserProfile p = TIMManager.getInstance().profile(id);
        synchronized (TIMManager.getInstance()) {
            p.nickName = nickName == null ? "" : nickName;
            p.faceUrl = faceUrl == null ? "" : faceUrl;
        }
    }

    public static void createGroup(String groupId, String owner) {
        TIMManager im = TIMManager.getInstance();
        synchronized (im) {
            LinkedHashSet<String> set = new LinkedHashSet<String>();
            set.add(owner);
            im.groups.put(groupId, set);
            im.groupOwners.put(groupId, owner);
        }
    }

    public static void joinGroup(String groupId, String user) {
        TIMManager im = TIMManager.getInstance();
        synchronized (im) {
            LinkedHashSet<String> set = im.groups.get(groupId);
            if (set == null) throw new IllegalStateException("no group " + groupId);
            set.add(user);
        }
    }

    public static void forceOffline() {
        final TIMManager im = TIMManager.getInstance();
        synchronized (im) {
            im.loginUser = null;
        }
        TIMManager.post(new Runnable() {
            public void run() {
                TIMUserStatusListener l = im.userStatusListener;
                if (l != null) l.onForceOffline();
            }
        });
    }
}
