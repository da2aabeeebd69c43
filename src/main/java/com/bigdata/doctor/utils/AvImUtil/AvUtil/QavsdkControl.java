/*
 * Holds one shared AV context and a four-slot table that maps video slots to member identifiers.
 * Slot 0 is written only by setLocalHasVideo, and slots 1 to 3 go to remote members, first free
 * first. setAvConfig must run before startContext, which refuses to start without an identifier.
 * Every show or hide first clears the member's current slot, so an identifier holds at most one
 * slot. getQualityTips reports the slot table as text.
 */
package com.bigdata.doctor.utils.AvImUtil.AvUtil;

import com.bigdata.doctor.utils.log.SxbLog;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVError;

/**
 * 音视频 SDK 的封装：启动 AVContext，记录直播间里各成员视频占用的画面位置
 * （0 为本人的大画面，1..3 为小画面）
 */
public class QavsdkControl {

    private static final String TAG = "QavsdkControl";
    private static final int MAX_VIEW_COUNT = 4;
    private static QavsdkControl instance = new QavsdkControl();

    private AVContext.StartParam startParam = new AVContext.StartParam();
    private AVContext avContext;
    private String selfId;
    private final String[] viewIds = new String[MAX_VIEW_COUNT];
    /**
     * Toggled by onPause and onResume and read only by getQualityTips.
     */
    private boolean paused;

    public static QavsdkControl getInstance() {
        return instance;
    }

    public void setAvConfig(int sdkAppId, String accountType, String identifier, String userSig) {
        startParam.sdkAppId = sdkAppId;
        startParam.accountType = accountType;
        // The third-party app id is the decimal text of sdkAppId, e.g. 123 becomes "123".
        startParam.appIdAt3rd = String.valueOf(sdkAppId);
        startParam.identifier = identifier;
        startParam.userSig = userSig;
    }

    /** 启动 AVContext，结果在回调里记录 */
    public int startContext() {
        // Without an identifier nothing is created and avContext keeps its old value.
        if (startParam.identifier == null || startParam.identifier.isEmpty()) {
            return AVError.AV_ERR_FAILED;
        }
        // createInstance 的 context 参数在这个 SDK 中未被使用
        avContext = AVContext.createInstance(null);
        avContext.start(startParam, new AVCallback() {
            @Override
            public void onComplete(int result, String errMsg) {
                SxbLog.i(TAG, "startContext result " + result + " " + errMsg);
            }
        });
        // AV_OK only means start was issued; the real result arrives later in onComplete and is
        // only logged.
        return AVError.AV_OK;
    }

    public AVContext getAVContext() {
        return avContext;
    }

    public void setSelfId(String identifier) {
        selfId = identifier;
    }

    public void setLocalHasVideo(boolean hasVideo, String identifier) {
        // Clearing first means switching video off just frees the slot, and switching it on never
        // leaves a duplicate entry.
        closeMemberView(identifier);
        if (hasVideo) {
            viewIds[0] = identifier;
        }
    }

    public void setRemoteHasVideo(boolean hasVideo, String identifier, int videoSrcType) {
        closeMemberView(identifier);
        if (hasVideo) {
            // Remote members never take slot 0; when slots 1 to 3 are full the member gets no slot
            // and nothing is reported.
            int index = getAvailableViewIndex(1);
            if (index >= 0) {
                viewIds[index] = identifier;
            }
        }
    }

    /** start 起第一个空闲的画面位置，没有时为 -1 */
    public int getAvailableViewIndex(int start) {
        // A negative start is clamped to 0; e.g. with slot 1 taken and slot 2 free, start 1
        // returns 2, and start 4 or more returns -1.
        for (int i = Math.max(start, 0); i < MAX_VIEW_COUNT; i++) {
            if (viewIds[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public void closeMemberView(String identifier) {
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            // A null identifier matches nothing, because empty slots are skipped and equals is
            // called on the stored value.
            if (viewIds[i] != null && viewIds[i].equals(identifier)) {
                viewIds[i] = null;
            }
        }
    }

    public void clearVideoMembers() {
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            viewIds[i] = null;
        }
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        // Slots are cleared even when no context was ever started.
        clearVideoMembers();
        if (avContext != null) {
            avContext.exitRoom();
        }
    }

    public String getQualityTips() {
        StringBuilder tips = new StringBuilder();
        tips.append("self:").append(selfId).append("\n");
        tips.append("paused:").append(paused).append("\n");
        for (int i = 0; i < MAX_VIEW_COUNT; i++) {
            // Empty slots print as a blank after the colon.
            tips.append("view").append(i).append(":").append(viewIds[i] == null ? "" : viewIds[i]).append("\n");
        }
        return tips.toString();
    }
}
