/*
 * Drives one room visit for the current CurLiveInfo. The host creates an IM group named after the
 * room number while viewers apply to join it, and only after that succeeds does the helper enter
 * the AV room with itself as event listener. AV endpoint events are forwarded to the
 * EnterQuiteRoomView or sent as app broadcasts. Leaving runs the other way, exiting the AV room
 * and then deleting or quitting the group, with the quiting flag keeping quiteLive and onDestory
 * from exiting twice.
 */
package com.bigdata.doctor.helper.room;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.face.EnterQuiteRoomView;
import com.bigdata.doctor.utils.AvImUtil.AvUtil.QavsdkControl;
import com.bigdata.doctor.utils.log.SxbLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVError;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 进入/退出直播间：房间群组（群号即房间号）和 AV 房间；AV 房间的成员事件转为界面回调和广播
 */
public class EnterLiveHelper implements AVRoomMulti.EventListener {
    private static final String TAG = EnterLiveHelper.class.getSimpleName();
    public static boolean IS_FINISH = false;
    private Context mContext;
    private EnterQuiteRoomView mView;
    /**
     * Set once quiteLive starts and never cleared, so each helper instance leaves a room at most
     * once.
     */
    private boolean quiting = false;

    public EnterLiveHelper(Context context, EnterQuiteRoomView view) {
        mContext = context;
        mView = view;
    }

    /** 主播创建房间群组，观众加入群组，然后进入 AV 房间 */
    public void startEnterRoom() {
        // Group id is the decimal room number, e.g. room 1234 gives group "1234". quiteLive
        // derives it the same way, so both must read the same CurLiveInfo value.
        final String groupId = CurLiveInfo.getRoomNum() + "";
        // Shared continuation for both roles. On failure the view gets enterRoomComplete(status,
        // false) and the AV room is never entered.
        final TIMCallBack joined = new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                SxbLog.e(TAG, "join group failed " + i + " " + s);
                mView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), false);
            }

            @Override
            public void onSuccess() {
                QavsdkControl.getInstance().getAVContext().enterRoom(CurLiveInfo.getRoomNum(), EnterLiveHelper.this);
            }
        };
        // Id status 1 is treated as the host throughout this class; any other value takes the
        // viewer path.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            TIMGroupManager.getInstance().createGroup("AVChatRoom", null, CurLiveInfo.getTitle(), groupId, new TIMValueCallBack<String>() {
                @Override
                public void onError(int i, String s) {
                    joined.onError(i, s);
                }

                @Override
                public void onSuccess(String s) {
                    joined.onSuccess();
                }
            });
        } else {
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "", joined);
        }
    }

    @Override
    public void onEnterRoomComplete(int result) {
        // Only here does a successful enter reach the view: AV_OK maps to true, and any other
        // result code maps to false.
        mView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), result == AVError.AV_OK);
    }

    @Override
    public void onExitRoomComplete() {
    }

    @Override
    public void onEndpointsUpdateInfo(int eventId, String[] ids) {
        // hostIn is true when the host's id is among this event's endpoints. member is true for
        // non-host users, so the host enter and leave broadcasts only fire for viewers.
        boolean hostIn = Arrays.asList(ids).contains(CurLiveInfo.getHostID());
        boolean member = MySelfInfo.getInstance().getIdStatus() != 1;
        switch (eventId) {
            case AVRoomMulti.EVENT_ID_ENDPOINT_ENTER:
                mView.memberJoinLive(ids);
                if (hostIn && member) broadcast("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER", null);
                break;
            case AVRoomMulti.EVENT_ID_ENDPOINT_EXIT:
                mView.memberQuiteLive(ids);
                break;
            case AVRoomMulti.EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO:
                broadcast("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE", new ArrayList<String>(Arrays.asList(ids)));
                break;
            case AVRoomMulti.EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO:
                if (hostIn && member) broadcast("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE", null);
                break;
        }
    }

    private void broadcast(String action, ArrayList<String> ids) {
        Intent intent = new Intent(action);
        if (ids != null) intent.putStringArrayListExtra("ids", ids);
        mContext.sendBroadcast(intent);
    }

    /** 视频层就绪，通知界面（主播此时打开摄像头和麦克风） */
    public void initAvUILayer(View view) {
        broadcast("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED", null);
    }

    /** 离开 AV 房间和群组（主播解散群组），然后 quiteRoomComplete */
    public void quiteLive() {
        // Guards against a double exit: a second call returns without touching the AV room or the
        // group.
        if (quiting) return;
        quiting = true;
        // The AV room is exited before the group call. The view's quiteRoomComplete waits only on
        // the group result, not on onExitRoomComplete.
        QavsdkControl.getInstance().getAVContext().exitRoom();
        TIMCallBack left = new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                mView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), false, null);
            }

            @Override
            public void onSuccess() {
                mView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true, null);
            }
        };
        String groupId = CurLiveInfo.getRoomNum() + "";
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            // The host deletes the group while viewers only quit it. Either outcome, success or
            // failure, reaches the view with a null third argument.
            TIMGroupManager.getInstance().deleteGroup(groupId, left);
        } else {
            TIMGroupManager.getInstance().quitGroup(groupId, left);
        }
    }

    /** 主播结束直播：普通直播间（本场有 roomHaved_id）下线房间，会议室关闭会议 */
    public void notifyHuiYiListEnd(String room_id, String user_id) {
        // The endpoint and parameter name depend on whether CurLiveInfo holds a roomHaved_id.
        // Non-empty posts room_id to room_disable2; empty posts roompass_id to roompass_close.
        // Success is ignored and only errors are logged.
        boolean live = !TextUtils.isEmpty(CurLiveInfo.getRoomHaved_id());
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/" + (live ? "room_disable2.php?" : "roompass_close.php?"));
        params.addBodyParameter(live ? "room_id" : "roompass_id", room_id);
        params.addBodyParameter("user_id", user_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                SxbLog.e(TAG, "end room failed " + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void onDestory() {
        // Exits the AV room only if quiteLive has not already done so. The IM group is left
        // untouched on this path.
        if (!quiting) {
            QavsdkControl.getInstance().getAVContext().exitRoom();
        }
    }
}
