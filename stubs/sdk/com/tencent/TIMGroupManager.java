// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Groups (a live room's group id is its room number) with members in join order, kept in
 * TIMManager's store. The logged-in user creates, joins, quits or (as owner) deletes a group;
 * a group message reaches its members only (see TIMConversation.sendMessage).
 * Error codes: 6014 not logged in, 10010 no such group, 10007 not a member / not the owner,
 * 10025 group id held by another owner.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Creates group groupId (a new id when empty) owned by the logged-in user, who is its first
     * member, with the given members; onSuccess gets the group id. Creating again a group one
     * already owns starts it afresh.
     */
    public void createGroup(String type, List<String> members, String name, String groupId, TIMValueCallBack<String> cb) {
        TIMManager im = TIMManager.getInstance();
        int code = 0;
        String id = groupId;
        synchronized (im) {
            String me = im.loginUser;
            if (me == null) code = TIMManager.ERR_NOT_LOGGED_IN;
            else {
                if (id == null || id.isEmpty()) id = "group" + (im.groups.size() + 1) + "_" + System.nanoTime();
                String owner = im.groupOwners.get(id);
                if (im.groups.containsKey(id) && !me.equals(owner)) code = TIMManager.ERR_GROUP_ID_USED;
                else {
                    LinkedHashSet<String> set = new LinkedHashSet<String>();
                    set.add(me);
                    if (members != null) set.addAll(members);
                    im.groups.put(id, set);
                    im.groupOwners.put(id, me);
                }
            }
        }
        TIMManager.answer(code, id, cb);
    }

    /** The logged-in user joins an existing group. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        int code;
        synchronized (im) {
            code = check(im, groupId, false);
            if (code == 0 || code == TIMManager.ERR_NOT_MEMBER) {
                im.groups.get(groupId).add(im.loginUser);
                code = 0;
            }
        }
        TIMManager.done(code, cb);
    }

    /** The logged-in user leaves a group. */
    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        int code;
        synchronized (im) {
            code = check(im, groupId, false);
            if (code == 0) im.groups.get(groupId).remove(im.loginUser);
        }
        TIMManager.done(code, cb);
    }

    /** The owner ends a group. */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        int code;
        synchronized (im) {
            code = check(im, groupId, true);
            if (code == 0) {
                im.groups.remove(groupId);
                im.groupOwners.remove(groupId);
            }
        }
        TIMManager.done(code, cb);
    }

    /** The members of a group, in join order. */
    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        TIMManager im = TIMManager.getInstance();
        List<TIMGroupMemberInfo> out = new ArrayList<TIMGroupMemberInfo>();
        int code;
        synchronized (im) {
            LinkedHashSet<String> members = groupId == null ? null : im.groups.get(groupId);
            code = members == null ? TIMManager.ERR_NO_GROUP : 0;
            if (members != null) for (String m : members) out.add(new TIMGroupMemberInfo(m));
        }
        TIMManager.answer(code, out, cb);
    }

    private static int check(TIMManager im, String groupId, boolean asOwner) {
        if (im.loginUser == null) return TIMManager.ERR_NOT_LOGGED_IN;
        if (groupId == null || !im.groups.containsKey(groupId)) return TIMManager.ERR_NO_GROUP;
        if (asOwner) return im.loginUser.equals(im.groupOwners.get(groupId)) ? 0 : TIMManager.ERR_NOT_MEMBER;
        return im.groups.get(groupId).contains(im.loginUser) ? 0 : TIMManager.ERR_NOT_MEMBER;
    }
}
