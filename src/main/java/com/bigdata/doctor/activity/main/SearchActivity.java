/*
 * Searches rooms as the user types and lets them open either a recorded replay or a live room from
 * the results. Every text change posts the current keywords, and each response fills two adapters:
 * replay entries from "roomHavedlist" and rooms from "roomlist". Tapping a replay starts
 * LivePlayerActivity with its first play URL. Tapping a room routes it, by owner, status and the
 * user's balance, to a host page, a top-up dialog or a join through RoomNetHelper. The avRoom
 * callback is created with the activity and passed to RoomNetHelper removal calls.
 */
package com.bigdata.doctor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.fpage.HotAvPeoActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.main.SearchBackRoomAdapter;
import com.bigdata.doctor.adapter.main.SearchRoomAdapter;
import com.bigdata.doctor.app.SearchBaseActivity;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.bean.main.SearchBackRoomBean;
import com.bigdata.doctor.bean.main.SearchRoomBean;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.NoScrollListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchActivity extends SearchBaseActivity {
    /**
     * Bound to the av_people_listview view but fed by backRoomAdapter, so it lists replay results.
     */
    @ViewInject(R.id.av_people_listview)
    private NoScrollListView av_backRoom_listview;
    @ViewInject(R.id.av_room_listview)
    private NoScrollListView av_room_listview;

    @ViewInject(R.id.cancle_tv)
    private TextView cancle_tv;

    @ViewInject(R.id.search_edit)
    private EditText search_edit;

    private SearchBackRoomAdapter backRoomAdapter;
    private SearchRoomAdapter roomAdapter;

    @Override
    public int getView() {
        return R.layout.activity_search_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView(){
        // Both adapters start empty; setData fills them each time a search response arrives.
        backRoomAdapter=new SearchBackRoomAdapter(null,this);
        roomAdapter=new SearchRoomAdapter(null,this);
        av_backRoom_listview.setAdapter(backRoomAdapter);
        av_room_listview.setAdapter(roomAdapter);
        av_backRoom_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到回放页面
                VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                // The shared VideoConfig is switched to VOD play with rotation 0 before the URL is
                // checked, so these values stay set even when no URL is found.
                VideoConfig.VIDEO_SCREEN_ROTATION=0;
                SearchBackRoomBean backRoomBean = (SearchBackRoomBean) backRoomAdapter.getItem(position);
                if (backRoomBean != null) {
                    List<SearchBackRoomBean.HavedCon.fileSet> files = backRoomBean.getRoomhaved_content().getFileSet();
                    // Takes the first play URL of the first file. An empty file list or an empty
                    // play list yields null, which leads to the "no play address" toast instead of
                    // starting the player.
                    String url = files.isEmpty() || files.get(0).getPlaySet().isEmpty() ? null : files.get(0).getPlaySet().get(0).getUrl();
                    if (url != null && !url.isEmpty()) {
                        Intent intent = new Intent(SearchActivity.this, LivePlayerActivity.class);
                        intent.putExtra("playUrl", url);
                        startActivity(intent);
                    } else {
                        ShowToast("暂无播放地址");
                    }

                }
            }
        });
        av_room_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取房间信息
                final SearchRoomBean roomBean= (SearchRoomBean) roomAdapter.getItem(position);
                // Appending "" turns both ids into strings so they can be compared with
                // MySelfInfo's user id and passed to RoomNetHelper.
                final String user_id=roomBean.getRoom_userId()+"";
                final String room_id=roomBean.getRoom_id()+"";
                // A room owned by the signed-in user is refused with a "room does not exist" toast
                // and nothing else happens.
                if(user_id.equals(MySelfInfo.getInstance().getUser_id())){
                    Toast.makeText(SearchActivity.this, "房间不存在", Toast.LENGTH_SHORT).show();
                }else{
                    // Status 0 opens the owner's page in HotAvPeoActivity instead of joining; any
                    // other status goes on toward a join.
                    if(roomBean.getRoom_status()==0){
                        Intent emptyIntent = new Intent(SearchActivity.this, HotAvPeoActivity.class);
                        emptyIntent.putExtra("userId",user_id);
                        startActivity(emptyIntent);
                    }else{

                        if(user_id.equals(MySelfInfo.getInstance().getUser_id())){
                            ShowToast("网络故障，请重试");
                            RoomNetHelper netHelper=new RoomNetHelper();

                            netHelper.del_Usua_AvRoom(room_id+"",false,avRoom);

                        }else if(user_id.equals(MySelfInfo.getInstance().getUser_id())){
                            Toast.makeText(SearchActivity.this, "直播已结束", Toast.LENGTH_SHORT).show();


                            RoomNetHelper netHelper=new RoomNetHelper();
                            netHelper.del_Error_AvRoom(room_id,avRoom);


                        }else{

                            // Price and balance are both parsed as integers. For example, price 30
                            // with balance 20 opens a dialog whose confirm button starts
                            // TopUpActivity with payMoney 30, while price 20 with balance 30 goes
                            // on to join.
                            int money=Integer.valueOf(roomBean.getRoom_price());
                            int uMoney=Integer.valueOf(MySelfInfo.getInstance().getUser_money());
                            if(money>uMoney){
                                new AlertDialog(SearchActivity.this).builder().setTitle("提示")
                                        .setMsg("余额不足，是否充值")
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(SearchActivity.this,TopUpActivity.class);
                                        //将房间价格传给充值界面
                                        intent.putExtra("payMoney",money);
                                        startActivity(intent);
                                    }
                                }).show();
                            }else{
                                RoomNetHelper netHelper=new RoomNetHelper();
                                // Joins using the current identifier, room id and owner id. Only
                                // onSuccess opens MyHuiYiRoomActivity with id_status 0; a failure
                                // shows the helper's error text.
                                netHelper.JoinRoom(MySelfInfo.getInstance().getUser_identifier(),room_id,user_id,roomBean, new AvRoomFace.onRoomResult() {
                                    @Override
                                    public void onSuccess() {
                                        //进入房间成功
                                        Intent intent=new Intent(SearchActivity.this,MyHuiYiRoomActivity.class);
                                        intent.putExtra("id_status",0);
                                        startActivity(intent);
                                        SxbLog.i("进入直播间HotAvFragment", "PerformanceTest  join Live     " + SxbLog.getTime());
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        ShowToast(error);
                                    }
                                });
                            }


                        }




                    }

                }
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接返回
                finish();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Posts one request per text change, deletions down to an empty string included,
                // with no delay between keystrokes.
                addSearchRequest(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void addSearchRequest(String keyWords){
        RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/2/search_2.php?");
        params.addBodyParameter("keywords",keyWords);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code=new JSONObject(result).getInt("code");
                    // Code 0 only shows a toast; both adapters keep the results of the previous
                    // search.
                    if(code==0){
                        ShowToast("暂无搜索结果");
                    }else{
                        //返回值不为零
                        String backRoom=new JSONObject(result).getString("roomHavedlist");
                        // An empty string clears the list via setData(null); otherwise fastjson
                        // parses the array into beans.
                        if(backRoom==null||backRoom.isEmpty()){
                            backRoomAdapter.setData(null);
                        }else{
                            List<SearchBackRoomBean> backRoomBeans= JSON.parseArray(backRoom,SearchBackRoomBean.class);
                            backRoomAdapter.setData(backRoomBeans);
                        }
                        String room=new JSONObject(result).getString("roomlist");
                        if(room==null||room.isEmpty()){
                            roomAdapter.setData(null);
                        }else{
                            List<SearchRoomBean> roomBeans= JSON.parseArray(room,SearchRoomBean.class);
                            roomAdapter.setData(roomBeans);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, and the lists stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts a join request. On code 1 it fills the shared CurLiveInfo, taking the host identifier
     * from userBean and everything else from avRoomBean, then opens MyHuiYiRoomActivity. Codes 0,
     * 2, 3 and 4 show toasts, and any other code does nothing.
     */
    private void JoinRoom(String user_identifier, String room_id, String user_id, final AvRoomBean avRoomBean, final SearchRoomBean userBean){
        RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/room_comein.php?");
        params.addBodyParameter("user_identifier",user_identifier);
        params.addBodyParameter("room_id",room_id);
        params.addBodyParameter("user_id",user_id);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code=new JSONObject(result).getInt("code");
                    switch (code){
                        case 0:
                            ShowToast("进入失败");
                            break;
                        case 1:
                            Intent intent=new Intent(SearchActivity.this,MyHuiYiRoomActivity.class);
                            intent.putExtra("id_status",0);
                            // Sets the user's status to 0, matching the id_status extra placed on
                            // the intent.
                            MySelfInfo.getInstance().setIdStatus(0);

                            CurLiveInfo.setHostID(userBean.getUser().getUser_identifier());
                            CurLiveInfo.setHostName(avRoomBean.getRoom_name());
                            CurLiveInfo.setHostAvator(avRoomBean.getUser_head());
                            CurLiveInfo.setRoomNum(avRoomBean.getRoom_liveId());
                            // The member count is stored one above room_num, so a room reporting 5
                            // is stored as 6.
                            CurLiveInfo.setMembers(avRoomBean.getRoom_num()+1);
                            CurLiveInfo.setAddress(avRoomBean.getRoom_address());
                            CurLiveInfo.setRoomHaved_id(avRoomBean.getRoomHaved_id());
                            CurLiveInfo.setUserId(avRoomBean.getRoom_userId()+"");
                            CurLiveInfo.setS_room_id(avRoomBean.getRoom_id()+"");
                            CurLiveInfo.setUsername(avRoomBean.getUser_username());
                            // The room activity is started only after every CurLiveInfo field has
                            // been written.
                            startActivity(intent);
                            SxbLog.i("进入直播间HotAvFragment", "PerformanceTest  join Live     " + SxbLog.getTime());
                            break;
                        case 2:
                            ShowToast("信息错误");
                            break;
                        case 3:
                            ShowToast("钻石不足");
                            break;
                        case 4:
                            ShowToast("直播间异常");
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求出错"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //退出房间成功与否接口
    AvRoomFace.outAvRoom avRoom=new AvRoomFace.outAvRoom() {
        @Override
        public void yes_Video(int room_id) {

        }

        @Override
        public void no_Video(int room_id) {

        }

        @Override
        public void exitAvRoom(int room_id) {
            // Only the exit callback does anything, and it only logs; the other callbacks are left
            // empty.
            Log.e("ROOM","删除异常房间");

        }

        @Override
        public void addAttention(int room_id) {

        }

        @Override
        public void cancleAttention(int room_id) {

        }

        @Override
        public void getSingleRoom(SingleRoom room) {

        }
    };
}
