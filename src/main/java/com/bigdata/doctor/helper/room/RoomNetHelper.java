/*
 * Wraps the room-related server endpoints. Each public method fills an xUtils POST request, sends
 * it through the private post helper, and turns the returned JSON code into calls on an AvRoomFace
 * callback. post unifies failures, so transport errors and unparsable bodies both arrive as code 0
 * and callers only branch on code. JoinRoom also writes the server's balance into MySelfInfo and
 * copies the chosen room's fields into CurLiveInfo, which the room helpers read afterwards.
 */
package com.bigdata.doctor.helper.room;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.GiftBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SinglePersionBean;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.view.dialog.GiftViewDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直播间网络请求：进入房间、关注、房间下线、成员信息、人数、保存回看、礼物
 */
public class RoomNetHelper {
    /**
     * Base for most endpoints here; each appended path keeps its trailing '?' as given.
     */
    private static final String APP_URL = "http://203.0.113.10/video/application/app/";

    /**
     * Lets handlers throw JSONException, so a missing response field is routed back through post.
     */
    private interface onJson {
        void onJson(JSONObject json) throws JSONException;
    }

    /** 发送请求，返回的 json 交给 result；出错时 result 收到 code 为 0 的 json */
    private void post(RequestParams params, final onJson result) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A body that is not JSON, or a handler that throws on a missing field, is
                    // rerouted to onError. In the second case the handler then runs a second time,
                    // with code 0.
                    result.onJson(new JSONObject(s));
                } catch (JSONException e) {
                    onError(e, false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                try {
                    // A synthesized {"code":0}, so callers treat a network failure like a server
                    // refusal. In JoinRoom it lands in the default branch.
                    result.onJson(new JSONObject().put("code", 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 购买并进入直播间（扣除观看者钻石），成功后按房间信息填写 CurLiveInfo，以观众身份进入
     * bean: AvRoomBean / SearchRoomBean / DakajianBean
     */
    public void JoinRoom(String user_identifier, String room_id, String user_id, final Object bean, final AvRoomFace.onRoomResult roomResult) {
        RequestParams params = new RequestParams(APP_URL + "room_comein.php?");
        params.addBodyParameter("user_identifier", user_identifier);
        params.addBodyParameter("room_id", room_id);
        params.addBodyParameter("user_id", user_id);
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                switch (json.getInt("code")) {
                    case 1:
                        MySelfInfo.getInstance().setUser_money(json.getString("user_money"));
                        // The bean is converted to a fastjson map so the three bean types can be
                        // read by field name rather than by type.
                        com.alibaba.fastjson.JSONObject room = (com.alibaba.fastjson.JSONObject) JSON.toJSON(bean);
                        // 搜索结果的主播和本场信息在子对象中
                        if (room.get("user") != null) room.putAll(room.getJSONObject("user"));
                        // Merging copies nested keys over same-named top-level ones, roomhaved
                        // after user, so roomhaved's values win. For example, user_identifier ends
                        // up at the top level either way.
                        if (room.get("roomhaved") != null) room.putAll(room.getJSONObject("roomhaved"));
                        // Joining always makes this user a viewer (status 0), which
                        // EnterLiveHelper then uses to join rather than create the group.
                        MySelfInfo.getInstance().setIdStatus(0);
                        CurLiveInfo.setHostID(room.getString("user_identifier"));
                        CurLiveInfo.setHostName(room.getString("room_name"));
                        CurLiveInfo.setHostAvator(room.getString("user_head"));
                        // A missing room_liveId reads as 0 via getIntValue, not null.
                        CurLiveInfo.setRoomNum(room.getIntValue("room_liveId"));
                        // The member count includes this user, e.g. room_num 5 becomes 6.
                        CurLiveInfo.setMembers(room.getIntValue("room_num") + 1);
                        CurLiveInfo.setAddress(room.getString("room_address"));
                        CurLiveInfo.setRoomHaved_id(room.getString("roomHaved_id"));
                        CurLiveInfo.setUserId(room.getString("room_userId"));
                        // room_id is stored twice, as both S_room_id and Room_id.
                        CurLiveInfo.setS_room_id(room.getString("room_id"));
                        CurLiveInfo.setRoom_id(room.getString("room_id"));
                        CurLiveInfo.setUsername(room.getString("user_username"));
                        roomResult.onSuccess();
                        break;
                    // Codes 2 to 4 map to specific messages. Anything else, including the 0
                    // produced on network failure, gives the generic one.
                    case 2:
                        roomResult.onFailed("信息错误");
                        break;
                    case 3:
                        roomResult.onFailed("钻石不足");
                        break;
                    case 4:
                        roomResult.onFailed("直播间异常");
                        break;
                    default:
                        roomResult.onFailed("进入失败");
                        break;
                }
            }
        });
    }

    /** 关注 / 取消关注 */
    public void addAttention(String user_id, String user_id2, final AvRoomFace.outAvRoom avRoom) {
        RequestParams params = new RequestParams(APP_URL + "concern.php?");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("user_id2", user_id2);
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // The raw code is passed straight through; telling follow from unfollow is left to
                // the callback.
                avRoom.addAttention(json.getInt("code"));
            }
        });
    }

    /** 异常房间下线 */
    public void del_Error_AvRoom(String room_id, AvRoomFace.outAvRoom avRoom) {
        // Both removal paths share disableRoom and differ only in the endpoint.
        disableRoom("room_disable.php?", room_id, avRoom);
    }

    /** 房间下线（自己的房间仍显示直播中时） */
    public void del_Usua_AvRoom(String room_id, boolean flag, AvRoomFace.outAvRoom avRoom) {
        disableRoom("room_disable2.php?", room_id, avRoom);
    }

    private void disableRoom(String path, String room_id, final AvRoomFace.outAvRoom avRoom) {
        RequestParams params = new RequestParams(APP_URL + path);
        params.addBodyParameter("room_id", room_id);
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // avRoom may be null, in which case the response is ignored.
                if (avRoom != null) avRoom.exitAvRoom(json.getInt("code"));
            }
        });
    }

    /** 保存直播为回看（flag 0 免费 1 会员 2 付费） */
    public void del_Y_VIDEO_AvRooms(String file_id, String flag, String money, String roomHaved_id, String title, String admires, String username, final AvRoomFace.outAvRoom avRoom) {
        // This endpoint sits outside APP_URL. flag, money and admires are sent as strings,
        // unchanged.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_submit.php?");
        params.addBodyParameter("fileId", file_id);
        params.addBodyParameter("flag", flag);
        params.addBodyParameter("money", money);
        params.addBodyParameter("roomHaved_id", roomHaved_id);
        params.addBodyParameter("title", title);
        params.addBodyParameter("admires", admires);
        params.addBodyParameter("username", username);
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                int code = json.getInt("code");
                // Only code 1 counts as saved; every other code, including the synthesized 0, goes
                // to no_Video.
                if (code == 1) avRoom.yes_Video(code);
                else avRoom.no_Video(code);
            }
        });
    }

    /** 直播间成员资料 */
    public void getRoomPeopleInfo(String user_id, String identifier, final AvRoomFace.inAvRoom inAvRoom) {
        RequestParams params = new RequestParams(APP_URL + "user_info.php?");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("user_identifiers", identifier);
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                int code = json.getInt("code");
                // user_info is parsed as an array only when code is 1, and only its first element
                // reaches the callback. An empty array or a failure gives null.
                List<SinglePersionBean> beans = code == 1 ? JSON.parseArray(json.getString("user_info"), SinglePersionBean.class) : null;
                inAvRoom.getMemberInfo(code, beans != null && beans.size() > 0 ? beans.get(0) : null);
            }
        });
    }

    /** 上报房间人数 */
    public void submitNumPer(String room_id, String num, String user_identifier, final AvRoomFace.inAvRoom inAvRoom) {
        RequestParams params = new RequestParams(APP_URL + "num_room.php?");
        params.addBodyParameter("room_id", room_id);
        params.addBodyParameter("num", num);
        params.addBodyParameter("user_identifier", user_identifier);
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                inAvRoom.subMitMembers(json.getInt("code"));
            }
        });
    }

    /** 礼物列表，图片用本地礼物图 */
    public void getGiftList(final GiftViewDialog giftViewDialog) {
        post(new RequestParams(APP_URL + "gift_list.php?"), new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // Any code other than 1 returns without calling the dialog, so on failure the gift
                // list stays as it was.
                if (json.getInt("code") != 1) return;
                List<GiftBean> gifts = JSON.parseArray(json.getString("gift_list"), GiftBean.class);
                // Each server gift takes its picture from the local gift with the same id. A
                // server gift with no local match keeps whatever gift_pic it parsed.
                for (GiftBean gift : gifts) {
                    for (GiftBean local : GiftBean.getGifts()) {
                        if (local.getGift_id().equals(gift.getGift_id())) gift.setGift_pic(local.getGift_pic());
                    }
                }
                giftViewDialog.addGift(gifts);
            }
        });
    }

    /** 送礼物给主播，成功后更新自己的钻石余额 */
    public void sendGift(String user_id, String user_id2, GiftBean gift, final AvRoomFace.onRoomResult roomResult) {
        RequestParams params = new RequestParams(APP_URL + "room_send.php?");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("user_id2", user_id2);
        params.addBodyParameter("gift_id", gift.getGift_id());
        // Quantity is fixed at 1, matching the single-gift message LiveHelper.sendGift sends.
        params.addBodyParameter("num", "1");
        post(params, new onJson() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                int code = json.getInt("code");
                if (code == 1) {
                    MySelfInfo.getInstance().setUser_money(json.getString("user_money"));
                    roomResult.onSuccess();
                } else {
                    // Code 3 means not enough diamonds. Every other non-1 code, including network
                    // failure, reads as a generic failure.
                    roomResult.onFailed(code == 3 ? "钻石不足" : "赠送失败");
                }
            }
        });
    }
}
