/*
 * Callback contract the room helpers drive. LiveHelper turns group messages, camera, recording and
 * stream-push results into these calls, so an implementation is the screen that renders chat,
 * members and video for the current room.
 */
package com.bigdata.doctor.face;

import com.tencent.av.TIMAvManager;

import java.util.List;

/**
 * 直播间界面回调（LiveHelper 调用）
 */
public interface LiveView extends MvpView {
    void readyToQuit();

    void showVideoView(boolean isLocal, String id);

    void showInviteDialog();

    void hideInviteDialog();

    /**
     * face_url may be null, since sendGroupText and sendSystemMsg pass null. name falls back to
     * the sender id when the profile nickname is missing or empty.
     */
    void refreshText(String text, String name, String face_url);

    void refreshThumbUp();

    void refreshUI(String id);

    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void memberJoin(String id, String name, String face_url);

    void memberQuit(String id, String name, String face_url);

    void pushStreamSucc(TIMAvManager.StreamRes streamRes);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);
}
