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
        done(p != null, cb);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        TIMUserProfile p = self();
        if (p != null) p.faceUrl = faceUrl == null ? "" : faceUrl;
        done(p != null, cb);
    }

    /** Nothing reads a signature back: only whether one is logged in is told. */
    public void setSelfSignature(String signature, TIMCallBack cb) {
        done(self() != null, cb);
    }

    /** Nothing reads the allow type back: only whether one is logged in is told. */
    public void setAllowType(TIMFriendAllowType type, TIMCallBack cb) {
        done(self() != null, cb);
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        TIMUserProfile p = self();
        final TIMUserProfile copy = p == null ? null : p.copy();
        TIMManager.post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (copy != null) cb.onSuccess(copy);
                else cb.onError(TIMManager.ERR_NOT_LOGGED_IN, TIMManager.describe(TIMManager.ERR_NOT_LOGGED_IN));
            }
        });
    }

    /** Profiles of the given users, in the same order. */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final List<TIMUserProfile> out = new ArrayList<TIMUserProfile>();
        final boolean ok = identifiers != null && !identifiers.isEmpty();
        if (ok) for (String id : identifiers) out.add(TIMManager.getInstance().profile(id).copy());
        TIMManager.post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (ok) cb.onSuccess(out);
                else cb.onError(TIMManager.ERR_INVALID, TIMManager.describe(TIMManager.ERR_INVALID));
            }
        });
    }

    public void getFriendsProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        getUsersProfile(identifiers, cb);
    }

    private TIMUserProfile self() {
        String me = TIMManager.getInstance().getLoginUser();
        return me == null ? null : TIMManager.getInstance().profile(me);
    }

    private void done(final boolean ok, final TIMCallBack cb) {
        TIMManager.post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (ok) cb.onSuccess();
                else cb.onError(TIMManager.ERR_NOT_LOGGED_IN, TIMManager.describe(TIMManager.ERR_NOT_LOGGED_IN));
            }
        });
    }
}
