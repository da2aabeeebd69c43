/*
 * Handles in-room traffic for one LiveView. Once initTIMListener registers it, every IM message is
 * filtered to the current room group (one-to-one messages pass through). Text becomes chat lines,
 * and custom elements are decoded as command JSON and dispatched. Outgoing commands use the same
 * JSON shape through customMessage and send, so sender and receiver must agree on the CMD codes.
 * Camera, video requests, recording and stream push call the AV and IM SDK singletons directly and
 * report results back to the view. onDestory must be called to unregister the listener.
 */
package com.bigdata.doctor.helper.room;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.GiftBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SGiftBean;
import com.bigdata.doctor.face.LiveView;
import com.bigdata.doctor.utils.AvImUtil.AvUtil.QavsdkControl;
import com.bigdata.doctor.utils.log.SxbLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVError;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间内操作：房间群组消息（聊天、进出、点赞、礼物、连麦指令）、摄像头、录制和推流
 * 群组自定义消息内容为 {"userAction":cmd,"actionParam":param}
 */
public class LiveHelper implements TIMMessageListener {
    private static final String TAG = LiveHelper.class.getSimpleName();
    /**
     * Command codes carried in userAction. The values must match what every other client sends,
     * and handleCustomMsg silently ignores any code not listed here.
     */
    public static final int CMD_MEMBER_ENTER = 1;
    public static final int CMD_MEMBER_EXIT = 2;
    public static final int CMD_PRAISE = 3;
    public static final int CMD_GIFT = 6;
    public static final int CMD_INVITE = 2049;
    public static final int CMD_CANCEL_INTERACT = 2050;

    private Context mContext;
    private LiveView mLiveView;
    /**
     * Room group id used only to filter incoming group messages. Sending uses CurLiveInfo's room
     * number instead, so the two should refer to the same room.
     */
    private String groupId;
    /**
     * Optional gift listener, fed both by received CMD_GIFT messages and by this user's own gifts
     * once sent. When null, gifts are dropped without notice.
     */
    private onSendGift sendGift;

    public LiveHelper(Context context, LiveView liveView) {
        mContext = context;
        mLiveView = liveView;
    }

    public interface onSendGift {
        void onGiftClick(SGiftBean sGiftBean);
    }

    public void setOnSendGiftIM(onSendGift sendGift) {
        this.sendGift = sendGift;
    }

    /** 开始接收房间群组消息 */
    public void initTIMListener(String groupId) {
        this.groupId = groupId;
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            // C2C messages are never filtered by peer, so an invite or cancel sent privately still
            // reaches this room. Only group messages from other groups are skipped.
            boolean group = msg.getConversation().getType() == TIMConversationType.Group;
            if (group && !msg.getConversation().getPeer().equals(groupId)) continue;
            TIMUserProfile profile = msg.getSenderProfile();
            // The display name falls back to the sender id when there is no profile or its
            // nickname is empty. The face url falls back to an empty string when there is no
            // profile.
            String name = profile == null || profile.getNickName().isEmpty() ? msg.getSender() : profile.getNickName();
            String face = profile == null ? "" : profile.getFaceUrl();
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                // Text elements are shown only from group messages, so a private text element is
                // ignored. Custom elements are handled from either conversation type.
                if (group && elem.getType() == TIMElemType.Text) {
                    mLiveView.refreshText(((TIMTextElem) elem).getText(), name, face);
                } else if (elem.getType() == TIMElemType.Custom) {
                    handleCustomMsg(((TIMCustomElem) elem).getData(), msg.getSender(), name, face);
                }
            }
        }
        return false;
    }

    private void handleCustomMsg(byte[] data, String id, String name, String face) {
        try {
            // Payload is decoded as UTF-8 JSON. A missing actionParam becomes an empty string via
            // optString, but a missing or non-numeric userAction throws, and the whole message is
            // then logged and dropped.
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            String param = json.optString("actionParam");
            switch (json.getInt("userAction")) {
                case CMD_MEMBER_ENTER:
                    mLiveView.memberJoin(id, name, face);
                    break;
                case CMD_MEMBER_EXIT:
                    mLiveView.memberQuit(id, name, face);
                    break;
                case CMD_PRAISE:
                    mLiveView.refreshThumbUp();
                    break;
                case CMD_GIFT:
                    // The gift param is itself a JSON string of an SGiftBean, as built in
                    // sendGift, so it is parsed a second time here.
                    if (sendGift != null) sendGift.onGiftClick(JSON.parseObject(param, SGiftBean.class));
                    break;
                case CMD_INVITE:
                    mLiveView.showInviteDialog();
                    break;
                case CMD_CANCEL_INTERACT:
                    // For a cancel, actionParam carries the id whose member view is removed.
                    mLiveView.cancelMemberView(param);
                    break;
            }
        } catch (Exception e) {
            SxbLog.e(TAG, "bad custom message " + e.getMessage());
        }
    }

    private TIMMessage customMessage(int cmd, String param) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        try {
            // Encoded as UTF-8, matching the decoding in handleCustomMsg.
            elem.setData(new JSONObject().put("userAction", cmd).put("actionParam", param).toString().getBytes("UTF-8"));
        } catch (Exception e) {
            SxbLog.e(TAG, "build message " + e.getMessage());
        }
        msg.addElement(elem);
        return msg;
    }

    private void send(TIMConversationType type, String peer, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        // When the caller passes no callback, a default one logs failures and ignores success, so
        // fire-and-forget sends still leave a trace.
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, cb != null ? cb : new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                SxbLog.e(TAG, "send failed " + i + " " + s);
            }

            @Override
            public void onSuccess(TIMMessage message) {
            }
        });
    }

    public void sendGroupMessage(int cmd, String param) {
        // Group commands go to CurLiveInfo's room number rendered as a string, the same id
        // EnterLiveHelper uses for the group.
        send(TIMConversationType.Group, CurLiveInfo.getRoomNum() + "", customMessage(cmd, param), null);
    }

    public void sendC2CMessage(int cmd, String param, String toId) {
        send(TIMConversationType.C2C, toId, customMessage(cmd, param), null);
    }

    /** 发送聊天文字，成功后显示在自己的聊天列表 */
    public void sendGroupText(final String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        send(TIMConversationType.Group, CurLiveInfo.getRoomNum() + "", msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                // On failure a local system-style line is shown in place of the text.
                mLiveView.refreshText("发送失败", "系统消息", null);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                // Own text is shown only after the send succeeds. The name is the username, or the
                // user identifier if the username is null or empty.
                String name = MySelfInfo.getInstance().getUser_username();
                mLiveView.refreshText(text, name == null || name.isEmpty() ? MySelfInfo.getInstance().getUser_identifier() : name, null);
            }
        });
    }

    /** 送出礼物（服务器已扣款）通知房间，并在自己房间显示 */
    public void sendGift(GiftBean giftBean) {
        final SGiftBean gift = new SGiftBean();
        gift.setGiftName(giftBean.getGift_Name());
        gift.setGiftMoney(giftBean.getGift_money());
        // Each message carries exactly one gift. The image field holds the gift id rather than a
        // picture, and the head image is built by prefixing the user's head path with the server
        // base.
        gift.setNum("1");
        gift.setIdentifier(MySelfInfo.getInstance().getUser_identifier());
        String name = MySelfInfo.getInstance().getUser_username();
        gift.setNikeName(name == null || name.isEmpty() ? MySelfInfo.getInstance().getUser_identifier() : name);
        gift.setGift_img(giftBean.getGift_id());
        gift.setHead_img("http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head());
        send(TIMConversationType.Group, CurLiveInfo.getRoomNum() + "", customMessage(CMD_GIFT, JSON.toJSONString(gift)), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                SxbLog.e(TAG, "gift message failed " + i);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                // The sender's own gift reaches onGiftClick only after the group message succeeds,
                // the same path received gifts take.
                if (sendGift != null) sendGift.onGiftClick(gift);
            }
        });
    }

    /** 进房后的本地系统提示 */
    public void sendSystemMsg(String title, String content) {
        mLiveView.refreshText(content, title, null);
    }

    /** 替身 AV 设备没有预览回调，摄像头状态由房间成员事件通知 */
    public void setCameraPreviewChangeCallback() {
    }

    private AVVideoCtrl videoCtrl() {
        return QavsdkControl.getInstance().getAVContext().getVideoCtrl();
    }

    private AVRoomMulti room() {
        return QavsdkControl.getInstance().getAVContext().getRoom();
    }

    public void openCameraAndMic() {
        videoCtrl().enableCamera(AVVideoCtrl.FRONT_CAMERA, true, null);
        QavsdkControl.getInstance().getAVContext().getAudioCtrl().enableMic(true);
    }

    public boolean isFrontCamera() {
        return videoCtrl().getCamera() == AVVideoCtrl.FRONT_CAMERA;
    }

    public void switchCamera() {
        // Reads the current camera first, then switches to the other one; any camera other than
        // front switches to front.
        videoCtrl().switchCamera(isFrontCamera() ? AVVideoCtrl.BACK_CAMERA : AVVideoCtrl.FRONT_CAMERA, null);
    }

    public void toggleFlashLight() {
        videoCtrl().setFlashLight(!videoCtrl().isFlashLightOn());
    }

    /** 请求成员视频，成功后显示 */
    public void requestViewList(final ArrayList<String> ids) {
        AVRoomMulti room = room();
        // Without an AV room nothing is requested and the pending count is left unchanged.
        if (room == null) return;
        room.requestViewList(ids.toArray(new String[0]), new AVCallback() {
            @Override
            public void onComplete(int result, String s) {
                // The pending request count drops by the batch size whether or not the request
                // worked, clamped at zero. For example, 1 pending and 3 ids gives 0 rather than
                // -2.
                CurLiveInfo.setCurrentRequestCount(Math.max(0, CurLiveInfo.getCurrentRequestCount() - ids.size()));
                if (result == AVError.AV_OK) {
                    for (String id : ids) mLiveView.showVideoView(false, id);
                }
            }
        });
    }

    public void changeAuthandRole(boolean leverChange, long auth, String role) {
        AVRoomMulti room = room();
        if (room != null) {
            // Authority is changed before role. Both calls pass no callback, so their results are
            // not observed.
            room.changeAuthority(auth, null);
            room.changeRole(role, null);
        }
    }

    public void startVideoRecored() {
        TIMAvManager.getInstance().startRecord(CurLiveInfo.getRoomNum(), CurLiveInfo.getTitle(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                mLiveView.startRecordCallback(false);
            }

            @Override
            public void onSuccess() {
                mLiveView.startRecordCallback(true);
            }
        });
    }

    public void pushAction(TIMAvManager.StreamParam param) {
        TIMAvManager.getInstance().startStreamPush(CurLiveInfo.getRoomNum(), param, new TIMValueCallBack<TIMAvManager.StreamRes>() {
            @Override
            public void onError(int i, String s) {
                SxbLog.e(TAG, "push failed " + i);
            }

            @Override
            public void onSuccess(TIMAvManager.StreamRes streamRes) {
                mLiveView.pushStreamSucc(streamRes);
            }
        });
    }

    public void stopPushAction() {
        TIMAvManager.getInstance().stopStreamPush(CurLiveInfo.getRoomNum(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
                mLiveView.stopStreamSucc();
            }
        });
    }

    /** 退出前：告知房间成员离开，关闭摄像头，然后 readyToQuit */
    public void perpareQuitRoom(boolean bPurpose) {
        if (bPurpose) {
            sendGroupMessage(CMD_MEMBER_EXIT, "");
        }
        // The camera is turned off only if a room exists and the camera is on. The exit notice
        // goes out first, and readyToQuit always fires afterwards regardless.
        if (room() != null && videoCtrl().isCameraOn()) {
            videoCtrl().enableCamera(videoCtrl().getCamera(), false, null);
        }
        mLiveView.readyToQuit();
    }

    public void onDestory() {
        // Unregisters the listener added in initTIMListener. Without this call the helper keeps
        // receiving and forwarding messages after the room closes.
        TIMManager.getInstance().removeMessageListener(this);
    }
}
