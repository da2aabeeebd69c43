// Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves. See TIMManager for how it works.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Profiles: the logged-in user sets its own nickname and face (stored in TIMManager's store); anyone's can be read.
 * A null callback is allowed. Friends are not kept: getFriendsProfile reads the given users' profiles.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        TIMUserProfile p = self();
        if (p != null) p.nickName = nickName == null ? "" : nickName;
        TIMManager.done(p != null ? 0 : TIMManager.ERR_NOT_LOGGED_IN, cb);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        TIMUserProfile p = self();
        if (p != null) p.faceUrl = faceUrl == null ? "" : faceUrl;
        TIMManager.done(p != null ? 0 : TIMManager.ERR_NOT_LOGGED_IN, cb);
    }

    /** Nothing reads a signature back: only whether one is logged in is told. */
    public void setSelfSignature(String signature, TIMCallBack cb) {
        TIMManager.done(self() != null ? 0 : TIMManager.ERR_NOT_LOGGED_IN, cb);
    }

    /** Nothing reads the allow type back: only whether one is logged in is told. */
    public void setAllowType(TIMFriendAllowType type, TIMCallBack cb) {
        TIMManager.done(self() != null ? 0 : TIMManager.ERR_NOT_LOGGED_IN, cb);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
        TIMUserProfile p = self();
        TIMManager.answer(p == null ? TIMManager.ERR_NOT_LOGGED_IN : 0, p == null ? null : p.copy(), cb);
    }

    /** Profiles of the given users, in the same order. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> out = new ArrayList<TIMUserProfile>();
        boolean ok = identifiers != null && !identifiers.isEmpty();
        if (ok) for (String id : identifiers) out.add(TIMManager.getInstance().profile(id).copy());
        TIMManager.answer(ok ? 0 : TIMManager.ERR_INVALID, out, cb);
    }

    public void getFriendsProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        getUsersProfile(identifiers, cb);
    }

    private TIMUserProfile self() {
        String me = TIMManager.getInstance().getLoginUser();
        return me == null ? null : TIMManager.getInstance().profile(me);
    }
}
