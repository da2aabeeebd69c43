/*
 * Shows one host's room page: a header with name, background and intro, plus two lists of the
 * host's videos, and a follow toggle in the title bar. initView starts three independent POST
 * requests, and their callbacks fill the header and the two adapters in whatever order the replies
 * arrive. Tapping a replay item either plays it at once or runs balance and VIP checks, saves that
 * item's details in fields, and opens EnterDialog. Confirming the dialog calls requestVideo, which
 * sends those saved fields, refreshes the cached user balance, marks the item as seen and starts
 * the player. The follow field is shared by initData, which sets it, and postAttension, which
 * flips it.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.adapter.fpage.HotAvPeoAdapter;
import com.bigdata.doctor.adapter.fpage.HotAvPeoCashAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.fpage.PeoVideoBean;
import com.bigdata.doctor.bean.mine.MyVideoBean;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.dialog.EnterDialog;
import com.bigdata.doctor.view.listview.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 热门主播 直播
 */

public class HotAvPeoActivity extends BaseActivity {

    /**
     * Holds the MyVideoBean replay items loaded by initVideoData; tapping an item starts the
     * view-or-pay flow.
     */
    @ViewInject(R.id.hot_peo_cash_lsitview)
    private NoScrollListView hot_peo_cash_lsitview;

    /**
     * Holds the PeoVideoBean items loaded by getVideoData; tapping an item opens
     * InterViewWebActivity with that item's id and title.
     */
    @ViewInject(R.id.hot_peo_lsitview)
    private NoScrollListView hot_peo_lsitview;

    @ViewInject(R.id.video_peo_img)
    private ImageView video_peo_img;
    @ViewInject(R.id.video_peo_title)
    private TextView video_peo_title;
    @ViewInject(R.id.video_peo_flag)
    private TextView video_peo_flag;
    @ViewInject(R.id.video_peo_content)
    private TextView video_peo_content;

    /**
     * Both adapters start with null data and are filled later by the request callbacks through
     * setData.
     */
    private HotAvPeoAdapter avPeoAdapter;
    private HotAvPeoCashAdapter avPeoCashAdapter;

    /**
     * Created once in initView; its onEnter reads whatever fields the most recent replay tap
     * stored.
     */
    private EnterDialog enterDialog;

    /**
     * Price of the tapped replay as an int. It is reset to 0 on every tap and parsed only for way
     * "2", so a way "1" item always compares as costing 0.
     */
    int video_money=0;
    int my_money=0;
    /**
     * These fields, down to video_way, are written by the replay click handler and read back by
     * the dialog's onEnter. They always describe the last tapped item, not the one the dialog was
     * first built for.
     */
    String roomHaved_id=null;
    String money=null;
    String pNum=null;
    String user_smallcount=null;
    String user_identifier=null;
    String user_idM=null;//当前登录id
    String user_id2=null;//主播id
    String is_See=null;//是否能看

    //  1包月。2计次数。
    String video_way=null;

    //视频直播地址
    List<MyVideoBean> myVideoBeans=new ArrayList<MyVideoBean>();
    /**
     * Replaced on each replay tap with the first FileSet's play set, or null; both the direct-play
     * branch and requestVideo's success branch read it.
     */
    List<MyVideoBean.PlaySetBean> playSetBeans=new ArrayList<MyVideoBean.PlaySetBean>();

    @Override
    public int getView() {
        return R.layout.activity_hotpeo_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because every @ViewInject field stays null until
        // this call binds it.
        x.view().inject(this);
        initView();
    }

    /**
     * Host id taken from the "userId" intent extra; postAttension sends it as user_id2.
     */
    private String user_id;


    private void initView() {


        setLeftBack();
        setTitle(getString(R.string.hot_avpeo_title));

        avPeoAdapter = new HotAvPeoAdapter(null, this);
        hot_peo_lsitview.setAdapter(avPeoAdapter);

        avPeoCashAdapter = new HotAvPeoCashAdapter(null, this);
        hot_peo_cash_lsitview.setAdapter(avPeoCashAdapter);

        user_id = getIntent().getStringExtra("userId");
        // All three requests are started together and do not wait on each other. If the extra is
        // missing, a null id goes into every one of them.
        initData(user_id);
        getVideoData(user_id);
        initVideoData(user_id);

        // The label starts as follow; initData's reply later rewrites it from the server's follow
        // flag.
        setRightText("关注", Color.parseColor("#000000"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAttension();
            }
        });


        enterDialog = new EnterDialog(this, R.style.EnterDialog);
        //点击进入回看
        enterDialog.setOnEnter(new EnterDialog.onEurseEnter() {
            @Override
            public void onEnter() {
                // Sends the fields saved by the last replay tap; the actual charge happens on the
                // server only after this confirmation.
                requestVideo(user_identifier,user_idM,user_id2,video_way,pNum,roomHaved_id,money,is_See);
            }
        });

        hot_peo_lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter count are ignored, so a tap outside the data
                // rows does nothing.
                if (position < avPeoAdapter.getCount()) {
                    PeoVideoBean backBean = (PeoVideoBean) avPeoAdapter.getItem(position);
                    Intent intent=new Intent(HotAvPeoActivity.this,InterViewWebActivity.class);
                    intent.putExtra("YouKuId",backBean.getYouku2_id());
                    intent.putExtra("Title",backBean.getYouku2_title());
                    startActivity(intent);
                }
            }
        });

        hot_peo_cash_lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 < avPeoCashAdapter.getCount()) {
                    MyVideoBean backBean = (MyVideoBean) avPeoCashAdapter.getItem(arg2);

                    if (backBean==null){
                        return;
                    }
                    user_identifier=MySelfInfo.getInstance().getUser_identifier();
                    user_idM = MySelfInfo.getInstance().getUser_id();
                    user_id2=backBean.getRoomhaved_userId();
                    is_See=backBean.getIs_see();
                    video_way=backBean.getRoomHaved_way();
                    List<MyVideoBean.FileSetBean> fileSet=backBean.getRoomhaved_content().getFileSet();
                    // Only the first FileSet's play set is kept. A missing or empty fileSet gives
                    // null, which later shows the no-video toast instead of starting the player.
                    playSetBeans=fileSet==null||fileSet.isEmpty()?null:fileSet.get(0).getPlaySet();

                    // is_see "0" sends the tap through the payment checks; any other value plays
                    // the video directly with no request.
                    if (is_See.equals("0")) {
                        if (video_way == null || video_way.equals("")) {
                            ShowToast("视频方式存在错误");
                            return;
                        }

                        // A way "1" item is refused when the user's vip flag is "0", using the
                        // same toast as a missing way.
                        if (video_way.equals("1") && MySelfInfo.getInstance().getUser_vip().equals("0")) {
                            ShowToast("视频方式存在错误");
                            return;
                        }

                        video_money = 0;
                        // Only way "2" carries a price. For example, roomHaved_money "5" with a
                        // user balance of "3" gives video_money 5 and my_money 3; Integer.valueOf
                        // throws NumberFormatException on text that is not a number.
                        if (video_way.equals("2")) {
                            video_money = Integer.valueOf(backBean.getRoomHaved_money());
                            my_money = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
                        }

                        roomHaved_id = backBean.getRoomHaved_id();
                        money = backBean.getRoomHaved_money();
                        pNum = backBean.getRoomHaved_num();
                        user_smallcount = MySelfInfo.getInstance().getUser_smallcount();

                        String resultToast;
                        // A VIP user with replay credits left is told one credit will be used. A
                        // VIP user with no credits returns silently if the price is above the
                        // balance, and otherwise sees the price prompt.
                        if (MySelfInfo.getInstance().getUser_vip().equals("1")) {
                            if (!user_smallcount.equals("0")) {
                                resultToast = "将扣除1次回看次数";
                            } else {

                                if (video_money > Integer.valueOf(MySelfInfo.getInstance().getUser_money())) {
                                    return;
                                }
                                resultToast = "精彩回看请支付" + video_money + "元看直播";

                            }
                        } else {

                            // A non-VIP user who cannot afford the item gets a top-up dialog
                            // instead of the enter dialog. With price 5 and balance 3, 5 > 3
                            // holds, so TopUpActivity opens with payMoney 5.
                            if (video_money > Integer.valueOf(MySelfInfo.getInstance().getUser_money())) {
                                new AlertDialog(HotAvPeoActivity.this).builder().
                                        setTitle("提示").setMsg("账户不足，是否充值").
                                        setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {

                                            }
                                        }).setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(HotAvPeoActivity.this, TopUpActivity.class);
                                        intent.putExtra("payMoney", video_money);
                                        startActivity(intent);
                                    }
                                }).show();
                                return;
                            }
                            resultToast = "精彩回看请支付" + video_money + "元看直播";

                        }
                        // The dialog only shows the prompt; nothing is charged until onEnter runs
                        // requestVideo.
                        enterDialog.setTitleData(resultToast);
                        enterDialog.show();
                    } else {

                        // These static VideoConfig values are set before the player starts, so
                        // they apply to that launch.
                        VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                        VideoConfig.VIDEO_SCREEN_ROTATION = 0;
                        Intent intent = new Intent(HotAvPeoActivity.this, LivePlayerActivity.class);
                            // With two or more play sets the URL at index 1 is used, and with
                            // exactly one the URL at index 0. For example, 3 entries give get(1).
                            // With no play sets only a toast is shown and the player does not
                            // open.
                            if (playSetBeans!=null && playSetBeans.size()>=1) {
                                if (playSetBeans.size()>=2){
                                    intent.putExtra("playUrl", playSetBeans.get(1).getUrl());
                                }else if (playSetBeans.size() == 1) {
                                    intent.putExtra("playUrl", playSetBeans.get(0).getUrl());
                                }
                                startActivity(intent);
                            }else{
                                ShowToast("暂无视频信息");
                            }

                    }
                }
            }
        });


    }

    /**
     * Follow state: -1 until initData answers, then 1 for followed and any other value for not
     * followed. Because -1 is not 1, a successful toggle before initData answers is shown as a new
     * follow.
     */
    private int follow = -1;

    /* 关注用户 */
    private void postAttension() {

        // The same request is sent to follow and to unfollow. The label comes from the locally
        // stored follow value, not from anything in the reply.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/concern.php?");
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        params.addBodyParameter("user_id2", user_id);

        // The progress dialog is closed in onFinished, which runs after success, error or cancel
        // alike.
        showProgressDialog();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    int code = new JSONObject(result).getInt("code");
                    // Any code other than 1, and any parse error, leaves the follow state and
                    // label unchanged without telling the user.
                    if (code == 1) {


                        if (follow == 1) {
                            follow = 0;
                            ShowToast("取消关注成功");
                            title_right_text.setText("关注");
                        } else {
                            follow = 1;
                            ShowToast("关注成功");
                            title_right_text.setText("取消关注");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }


    private void initData(String user_id) {
        // Here the host is user_id and the viewer is user_id2, the opposite of the order used by
        // postAttension.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/2/room_intro.php?");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("user_id2", MySelfInfo.getInstance().getUser_id());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("关注信息", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        JSONObject room = jsonObject.getJSONObject("room");
                        String room_name = room.getString("room_name");
                        String room_background = room.getString("room_background");
                        String room_intro = room.getString("room_intro");
                        // The room strings are read before follow. If any key is missing,
                        // JSONException skips the rest of this block, leaving follow at -1 and the
                        // header empty.
                        follow = room.getInt("follow");
                        if(follow==1){
                            title_right_text.setText("取消关注");
                        }else{
                            title_right_text.setText("关注");
                        }

                        // room_background is a relative path and is appended to the server base
                        // before loading.
                        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + room_background, video_peo_img);
                        video_peo_content.setText(room_intro);
                        video_peo_title.setText(room_name);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("访问错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initVideoData(String user_id2) {
        // Only page 1 is requested, so the replay list holds only the first page the server
        // returns.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_mylist.php?");
        params.addBodyParameter("user_id2", user_id2);
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        params.addBodyParameter("user_identifier", MySelfInfo.getInstance().getUser_identifier());
        params.addBodyParameter("pageNo","1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {

                try {
                    int code = new JSONObject(arg0).getInt("code");
                    if (code == 1) {

                        String data = new JSONObject(arg0).getString("result");
                        // Replaces the list reference that requestVideo later indexes to mark a
                        // purchased item as seen.
                        myVideoBeans=JSON.parseArray(data, MyVideoBean.class);
                        avPeoCashAdapter.setData(myVideoBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ShowToast("请求错误" + arg0.getMessage());
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The isSee argument is accepted but not added to the request body.
     */
    private void requestVideo(String user_identifier,String user_id,String user_id2,String vWay,String pNum,String roomHaved_id,String money,String isSee){

        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_show.php?");
        params.addBodyParameter("user_identifier",user_identifier);
        params.addBodyParameter("user_id",user_id);
        params.addBodyParameter("user_id2",user_id2);
        params.addBodyParameter("way",vWay);

        params.addBodyParameter("roomHaved_id",roomHaved_id);
        params.addBodyParameter("money", money);
        params.addBodyParameter("num", pNum);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                // Codes 2 to 7 only show an error toast. Every other code, including 1, is handled
                // as success and its user object is parsed.
                int code = -1;
                try {
                    code = new JSONObject(arg0).getInt("code");
                    switch (code) {
                        case 2:
                            ShowToast("信息传递不完整");
                            break;
                        case 3:
                            ShowToast("账户余额不足");
                            break;
                        case 4:
                            ShowToast("此视频由VIP会员独享");
                            break;
                        case 5:
                            ShowToast("账户不足");
                            break;
                        case 6:
                            ShowToast("更新用户群集失败");
                            break;
                        case 7:
                            ShowToast("更新账户余额失败");
                            break;
                        default:
                            // The reply carries the user's updated replay count and balance. They
                            // are stored in MySelfInfo and written to cache so later price checks
                            // use the new values.
                            String userData = new JSONObject(arg0).getString("user");
                            String user_smallcount = new JSONObject(userData).getString("user_smallcount");//回看次数
                            String user_money = new JSONObject(userData).getString("user_money");
                            MySelfInfo.getInstance().setUser_smallcount(user_smallcount);
                            MySelfInfo.getInstance().setUser_money(user_money);
                            MySelfInfo.getInstance().writeToCache(HotAvPeoActivity.this);

                            // Marks the matching item as seen so a later tap plays it directly
                            // without another charge. setData is called again for each match to
                            // refresh the list.
                            for (int i = 0; i < avPeoCashAdapter.getCount(); i++) {
                                if (roomHaved_id.equals(myVideoBeans.get(i).getRoomHaved_id())) {
                                    myVideoBeans.get(i).setIs_see("1");
                                    avPeoCashAdapter.setData(myVideoBeans);
                                }
                            }

                            // Same launch steps as the direct-play branch, using the play set
                            // saved by the tap that opened the dialog.
                            VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                            VideoConfig.VIDEO_SCREEN_ROTATION = 0;
                            Intent intent = new Intent(HotAvPeoActivity.this, LivePlayerActivity.class);
                            if (playSetBeans!=null && playSetBeans.size()>=1) {
                                if (playSetBeans.size()>=2){
                                    intent.putExtra("playUrl", playSetBeans.get(1).getUrl());
                                }else if (playSetBeans.size() == 1) {
                                    intent.putExtra("playUrl", playSetBeans.get(0).getUrl());
                                }
                                startActivity(intent);
                            }else{
                                ShowToast("暂无视频信息");
                            }

                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ShowToast("请求错误" + arg0.getMessage());
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
    private void getVideoData(String user_id2) {
        // The host id is sent as user_id; this request does not send the viewer's id.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/video_youku.php?");
        params.addBodyParameter("user_id", user_id2);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code = new JSONObject(result).getInt("code");
                    if (code == 1) {

                        String data = new JSONObject(result).getString("video_youku");
                       // The parsed list replaces the adapter data. Non-1 codes, parse errors and
                       // network errors all leave the list unchanged without a message.
                       List<PeoVideoBean> videoBeans=JSON.parseArray(data, PeoVideoBean.class);
                        avPeoAdapter.setData(videoBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
