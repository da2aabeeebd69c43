/*
 * Shows a grid of hot video and live-room entries fetched from the server, and adds announced
 * entries when fewer than two rooms come back. initVideoData posts a request, parses "room_list"
 * with fastjson into AvRoomBean objects, collects them in roomInfos and passes that list to
 * HotAvNewAdapter. initAnnounced then appends entries it builds by hand, marked with DataFlag 200
 * and status "0". A tap goes through the listener set in initClick. DataFlag 200 opens
 * BaseViewWebActivity with the play id. Other entries open an author page, delete a stale room
 * belonging to the current user, or join the room after a balance check. The avRoom callback
 * reloads the list after a deletion.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.BaseViewWebActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.fpage.HotAvNewAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The refresh, load-more and click listener methods are empty, so the list changes only through
 * initVideoData and the avRoom callback.
 */
public class HotVideoMoreActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private GridView hot_video_more_view ;
    private HotAvNewAdapter avAdapter;

    /**
     * One list shared by both requests and the adapter: room entries come first, and announced
     * entries are appended after them.
     */
    List<AvRoomBean> roomInfos = new ArrayList<>();
    /**
     * page is never changed in this class, so every initVideoData response clears roomInfos before
     * refilling it.
     */
    private int page  = 1;
    @Override
    public int getView() {
        return R.layout.activity_hot_video_more_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hot_video_more_view = (GridView)findViewById(R.id.hot_video_more_view);
        // The adapter starts with null data, and the grid stays empty until the first successful
        // response.
        avAdapter = new HotAvNewAdapter(null,mContext);
        hot_video_more_view.setAdapter(avAdapter);
        initView();
        initClick();
        initVideoData();//获取热门视频数据


    }
    /**
     *描述：初始化ui
     */
    private void initView() {
        setLeftBack();
        setTitle("热门列表");
    }
    private void initClick(){
        avAdapter.setOnItemLayout(new HotAvNewAdapter.onItemHotLayoutClick() {
            @Override
            public void onItemVideoClick(AvRoomBean data) {
                // The tapped bean is kept in a field because JoinRoom needs it later in this
                // handler.
                backBeanD = data;
                // DataFlag 200 is set only in initAnnounced, so this branch handles announced
                // entries and opens them as plain videos.
                if (data.getDataFlag() == 200){
                    String Youku_id = data.getYouku_id();
                    // The id must be non-null and non-empty; otherwise a toast is shown and
                    // nothing opens.
                    if(Youku_id!=null&&!Youku_id.isEmpty()){
                        Intent intent = new Intent(mContext , BaseViewWebActivity.class);
                        intent.putExtra("SharePlayId",Youku_id);
                        intent.putExtra("Title",data.getRoom_name());
                        startActivity(intent);
                    }else {
                        ShowToast("地址错误");
                    }
                }else {
                    // Numeric ids are turned into strings with +"" so they can be compared with
                    // the string ids in MySelfInfo.
                    user_id = data.getRoom_userId()+"";
                    room_id = data.getRoom_id()+"";
                    // Status "0" opens the author's page. The checks below run only for other
                    // statuses, and room_id is compared with the user id before user_id is.
                    if (data.getRoom_status().equals("0")){
                        //跳转到作者个人详情页
                        Intent intent = new Intent(mContext , HotAvPeoActivity.class);
                        intent.putExtra("userId",user_id);
                        startActivity(intent);
                    }else if (room_id.equals(MySelfInfo.getInstance().getUser_id())){
                        ShowToast("网络故障，请重试");
                        RoomNetHelper netHelper = new RoomNetHelper();
                        // Deleting the user's own stale room ends in avRoom.exitAvRoom, which
                        // reloads the grid.
                        netHelper.del_Usua_AvRoom(room_id+"",false,avRoom);
                    }else if (user_id.equals(MySelfInfo.getInstance().getUser_id())){
                        Toast.makeText(mContext,"直播已结束",Toast.LENGTH_SHORT).show();
                        RoomNetHelper netHelper = new RoomNetHelper();
                        netHelper.del_Error_AvRoom(room_id,avRoom);
                    }else {   //跳转到参与直播
                        // Both values must be decimal integer strings for Integer.valueOf to parse
                        // them.
                        int money = Integer.valueOf(data.getRoomHaved_money());
                        int uMoney = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
                        // Copied into a final local so the anonymous dialog listener can capture
                        // it.
                        final int finalMoney = money;
                        // Example: a room cost of 30 against a balance of 20 opens the top-up
                        // dialog with payMoney 30. A cost of 20 against 20 goes straight to
                        // joining.
                        if (money > uMoney ){
                            new AlertDialog(mContext).builder()
                                    .setTitle("提示")
                                    .setMsg("余额不足，是否充值")
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    }).setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext , TopUpActivity.class);
                                    intent.putExtra("payMoney", finalMoney);
                                    startActivity(intent);
                                }
                            }).show();

                        }else {
                            RoomNetHelper netHelper = new RoomNetHelper();
                            // On success, opens MyHuiYiRoomActivity with id_status 0; on failure,
                            // shows the message returned by the helper.
                            netHelper.JoinRoom(MySelfInfo.getInstance().getUser_identifier(),room_id,user_id,backBeanD,new AvRoomFace.onRoomResult() {
                                @Override
                                public void onSuccess() {
                                    // 成功进入房间
                                    Intent intent = new Intent(mContext , MyHuiYiRoomActivity.class);
                                    intent.putExtra("id_status",0);
                                    startActivity(intent);
                                    SxbLog.i("进入直播间HotAvFragment","PerformanceTest  join Live     "+ SxbLog.getTime());
                                }
                                @Override
                                public void onFailed(String content) {
                                    ShowToast(content);
                                }
                            });
                        }
                    }
                }
            }
        });
    }
    private AvRoomBean backBeanD;
    String user_id;
    String room_id;
    /**
     * Only exitAvRoom does any work; the other callbacks are empty.
     */
    AvRoomFace.outAvRoom avRoom = new AvRoomFace.outAvRoom() {
        @Override
        public void yes_Video(int index) {

        }

        @Override
        public void no_Video(int index) {

        }

        @Override
        public void addAttention(int index) {

        }

        @Override
        public void cancleAttention(int index) {

        }

        @Override
        public void getSingleRoom(SingleRoom data) {

        }

        @Override
        public void exitAvRoom(int index) {
            //更新列表
            Log.e("ROOM","删除异常房间");
            initVideoData();
        }
    };
    @Override
    public void onClick(View view) {

    }
    public void onRefresh() {

    }
    private void initVideoData(){
        // A POST with no parameters; the response is handled on the xUtils callback.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/room_home.php?");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求出错"+ex.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Clearing before adding stops a reload, such as the one from exitAvRoom, from
                    // duplicating entries.
                    if (page == 1) {
                        if (roomInfos.size() > 0) {
                            roomInfos.clear();
                        }
                    }
                    // If "room_list" is missing, getString throws, and the catch leaves roomInfos
                    // cleared without updating the adapter.
                    String roomData = jsonObject.getString("room_list");
                    // An empty room_list string skips parsing, so the adapter is not updated in
                    // this call.
                    if (!TextUtils.isEmpty(roomData)) {
                        List<AvRoomBean> roomInfo = JSON.parseArray(roomData, AvRoomBean.class);
                        roomInfos.addAll(roomInfo);
                        avAdapter.setData(roomInfos,page);
                    }
                    // Fewer than two rooms, including none, triggers the announced request.
                    // Example: one room gives that room followed by all announced entries.
                    if (roomInfos != null && roomInfos.size() < 2) {
                         initAnnounced();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     *初始化精选数据
     */
    private void initAnnounced() {
        // Appends to roomInfos without clearing it, so the announced entries follow whatever rooms
        // are already there.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/room_list20170512.php?");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求出错" + ex.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getJSONArray throws if "announced_list" is missing or not an array; the
                    // catch then leaves the list unchanged.
                    JSONArray roomData = jsonObject.getJSONArray("announced_list");

                    for (int i = 0; i < roomData.length(); i++) {
                        JSONObject jsonObjectJb = roomData.getJSONObject(i);
                        AvRoomBean avRoomBean = new AvRoomBean();
                        avRoomBean.setRoom_background(jsonObjectJb.getString("announced_pic"));
                        // The announced id goes into the play-id field, so the DataFlag 200 branch
                        // in the click handler opens it as a video.
                        avRoomBean.setYouku_id(jsonObjectJb.getString("announced_id"));
                        avRoomBean.setRoom_name(jsonObjectJb.getString("announced_title"));
                        avRoomBean.setRoom_status("0");
                        avRoomBean.setDataFlag(200);
                        roomInfos.add(avRoomBean);
                    }
                    // The adapter is refreshed once, after every announced entry has been
                    // appended.
                    avAdapter.setData(roomInfos,page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onLoadMore() {

    }
}
