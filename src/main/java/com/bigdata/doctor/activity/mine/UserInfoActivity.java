/*
 * Shows another user's profile page, then lets the viewer follow them, open a chat, see fan
 * contributions, or play that user's recorded videos. initData fetches the profile from the server
 * and fills the header views, then calls requestVideo(classId) to load the video grid. A grid tap
 * plays a viewable video at once; a paid replay is checked for viewing way and balance and then
 * waits on a confirmation dialog. The dialog's confirm sends the eight-argument requestVideo,
 * using fields that the tap stored earlier. So the tap must always run before the dialog fires,
 * and its response starts the player and lowers the locally cached balance.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.chat.ChatActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.adapter.mine.UserInfoVideoAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.OtherSelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.mine.MyVideoBean;
import com.bigdata.doctor.bean.mine.PlayBackVideoBean;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.view.CircleImageView;
import com.bigdata.doctor.view.NoScrollGridView;
import com.bigdata.doctor.view.dialog.EnterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <br> ClassName:UserInfoActivity
 * <br> Description: 个人主页
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.user_head)
    private CircleImageView user_head;
    @ViewInject(R.id.user_name)
    private TextView user_name;
    @ViewInject(R.id.user_number)
    private TextView user_number;
    @ViewInject(R.id.atten_num)
    private TextView atten_num;
    @ViewInject(R.id.fans_num)
    private TextView fans_num;
    @ViewInject(R.id.atten_tv)
    private TextView atten_tv;
    @ViewInject(R.id.chat_tv)
    private TextView chat_tv;
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.img_head_t)
    private ImageView img_head_t;
    @ViewInject(R.id.user_age)
    private TextView user_age;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.user_city)
    private TextView user_city;
    @ViewInject(R.id.user_qm)
    private TextView user_qm;
    @ViewInject(R.id.video_gridview)
    private NoScrollGridView video_gridview;
    @ViewInject(R.id.fans_gx_layout)
    private LinearLayout fans_gx_layout;

    /**
     * Created with no data in initView and filled by setData once the video list arrives; grid
     * taps read items back through getItem.
     */
    private UserInfoVideoAdapter infoVideoAdapter;
    /**
     * Stays null until the profile request succeeds; every onClick branch checks it so taps before
     * loading do nothing.
     */
    OtherSelfInfo info;
    /**
     * Id of the displayed user, taken from the profile response; the fans screen and the follow
     * request both send it.
     */
    private String cUser_id = "";

    /**
     * Follow state as the server reports it: "0" means not followed, anything else means followed.
     * The response sets it and avRoom flips it after a follow call.
     */
    private String flag = "0";


    /*******视频请求**********/
    //身份号
    private String user_identifier, user_id;
    /**
     * Owner id of the video last tapped; stored with the other fields below so the dialog's
     * confirm can send it later.
     */
    private String user_id2;
    private String video_way;       //观看方式
    private String pNum;        //回看视频编号
    private String roomHaved_id;        //回看视频ID
    private String money;        //价格
    private String user_smallcount;
    private String is_See;
    /**
     * Set in initData before the request is posted: 0 when opened with a userId extra, 1 when
     * opened with an identifier. onSuccess reads it to choose which JSON key and shape to parse.
     */
    public int REQUEST = 0;

    /**
     * Price and balance captured at tap time, only for way "2"; the paid response uses them to
     * compute the new balance.
     */
    int video_money = 0;
    int my_money = 0;
    /**
     * Confirmation dialog for paid replays; its enter callback is the only caller of the
     * eight-argument requestVideo.
     */
    private EnterDialog enterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before initView registers listeners on them, and initData runs last
        // so its callbacks find the adapter and views ready.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    @Override
    public int getView() {
        // Layout resource handed to BaseActivity for this page.
        return R.layout.activity_user_info_view;
    }

    private void initView() {
        setLeftBack();
        setTitle("个人主页");
        atten_tv.setOnClickListener(this);
        chat_tv.setOnClickListener(this);
        fans_gx_layout.setOnClickListener(this);

        // Starts with null data, so the grid stays empty until the classId list arrives.
        infoVideoAdapter = new UserInfoVideoAdapter(null, this);
        video_gridview.setAdapter(infoVideoAdapter);


        enterDialog = new EnterDialog(this, R.style.EnterDialog);
        // Confirm replays the request with whatever the last grid tap stored, not with the item
        // currently on screen.
        enterDialog.setOnEnter(new EnterDialog.onEurseEnter() {
            @Override
            public void onEnter() {
                requestVideo(user_identifier, user_id, user_id2, video_way, pNum, roomHaved_id, money, is_See);
            }
        });

        video_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Maps the tapped position back to its bean; a null item makes the tap do nothing.
                MyVideoBean backBean = (MyVideoBean) infoVideoAdapter.getItem(arg2);
                if (backBean != null) {
                    // Viewer identity comes from the MySelfInfo singleton; the video owner and
                    // viewing way come from the tapped bean.
                    user_identifier = MySelfInfo.getInstance().getUser_identifier();
                    user_id = MySelfInfo.getInstance().getUser_id();
                    user_id2 = backBean.getRoomhaved_userId();
                    is_See = backBean.getIs_see();
                    video_way = backBean.getRoomHaved_way();
                    List<MyVideoBean.FileSetBean> fileSet = backBean.getRoomhaved_content().getFileSet();
                    // Only the first fileSet entry's play set is used; a missing or empty fileSet
                    // leaves playSetBeans null, which later produces the "no video info" toast.
                    playSetBeans = fileSet == null || fileSet.isEmpty() ? null : fileSet.get(0).getPlaySet();
                    // Any is_See other than "0", null included, counts as viewable and plays
                    // without contacting the server; only "0" takes the paid path.
                    if (is_See == null || !is_See.equals("0")) {
                        VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                        VideoConfig.VIDEO_SCREEN_ROTATION = 0;
                        Intent intent = new Intent(UserInfoActivity.this, LivePlayerActivity.class);
                        // URL choice: with two or more entries the second URL is used, with
                        // exactly one the first. For example, a play set of 3 plays index 1.
                        if (playSetBeans != null && playSetBeans.size() >= 1) {
                            if (playSetBeans.size() >= 2) {
                                intent.putExtra("playUrl", playSetBeans.get(1).getUrl());
                            } else if (playSetBeans.size() == 1) {
                                intent.putExtra("playUrl", playSetBeans.get(0).getUrl());
                            }
                            UserInfoActivity.this.startActivity(intent);
                        } else {
                            ShowToast("暂无视频信息");
                        }
                    } else {
                        // 付费回看：先校验观看方式和余额，再弹出确认框
                        if (video_way == null || video_way.equals("")) {
                            ShowToast("视频方式存在错误");
                            return;
                        }
                        if (video_way.equals("1") && MySelfInfo.getInstance().getUser_vip().equals("0")) {
                            ShowToast("视频方式存在错误");
                            return;
                        }
                        // Reset on every tap so a way other than "2" shows a price of 0 instead of
                        // the previous item's price. For way "2", both money strings must be
                        // decimal integers or Integer.valueOf throws NumberFormatException.
                        video_money = 0;
                        if (video_way.equals("2")) {
                            video_money = Integer.valueOf(backBean.getRoomHaved_money());
                            my_money = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
                        }
                        // Snapshot of the tapped video's id, price and number, read later by the
                        // dialog's confirm.
                        roomHaved_id = backBean.getRoomHaved_id();
                        money = backBean.getRoomHaved_money();
                        pNum = backBean.getRoomHaved_num();
                        user_smallcount = MySelfInfo.getInstance().getUser_smallcount();
                        // A VIP with a nonzero replay count is told one replay use will be
                        // deducted, and no balance check is made. A VIP with zero count, or any
                        // non-VIP, must afford the price. Example: price 10, balance 5 stops here.
                        if (MySelfInfo.getInstance().getUser_vip().equals("1")) {   //vip用户
                            if (!user_smallcount.equals("0")) {         //精彩回看数量
                                enterDialog.setTitleData("将扣除1次回看次数");
                            } else {
                                // A VIP who cannot afford the price gets no dialog and no toast
                                // here.
                                if (video_money > Integer.valueOf(MySelfInfo.getInstance().getUser_money()).intValue()) {
                                    return;
                                }
                                enterDialog.setTitleData("精彩回看请支付" + video_money + "钻石看直播");
                            }
                        } else {
                            // Non-VIP balance check; with price 10 and balance 5 the toast shows
                            // and no dialog opens.
                            if (video_money > Integer.valueOf(MySelfInfo.getInstance().getUser_money()).intValue()) {
                                ShowToast("钻石不足，请充值");
                                return;
                            }
                            enterDialog.setTitleData("精彩回看请支付" + video_money + "钻石看直播");
                        }
                        // The request is not sent yet; it goes out only when the user confirms the
                        // dialog.
                        enterDialog.show();
                    }
                }

            }
        });
    }

    /**
     * Chooses the endpoint from the launch intent: a non-empty userId extra queries by user id,
     * otherwise the identifier extra is sent.
     */
    private void initData() {
        String userId = getIntent().getStringExtra("userId");
        String identifier = getIntent().getStringExtra("identifier");
        RequestParams params;
        // An empty userId string is treated the same as a missing one.
        if (userId != null && !userId.isEmpty()) {
            REQUEST = 0;
            params = new RequestParams("http://203.0.113.10/video/application/app/room_user.php?");
            params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
            params.addBodyParameter("user_id2", userId);
        } else {
            REQUEST = 1;
            params = new RequestParams("http://203.0.113.10/video/application/app/user_info.php?");
            params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
            params.addBodyParameter("user_identifiers", identifier);
        }

        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Only code 1 counts as success; any other code shows a toast and closes the
                    // page.
                    int code = new JSONObject(result).getInt("code");
                    if (code == 1) {
                        info = new OtherSelfInfo();
                        // The by-id endpoint returns a single object under "user"; the
                        // by-identifier endpoint returns an array under "user_info", and only its
                        // first element is used.
                        if (REQUEST == 0) {
                            String data = new JSONObject(result).getString("user");
                            info = JSON.parseObject(data, OtherSelfInfo.class);
                        } else {
                            String data = new JSONObject(result).getString("user_info");
                            List<OtherSelfInfo> infos = JSON.parseArray(data, OtherSelfInfo.class);
                            info = infos.get(0);
                        }
                        // Image paths in the response are relative and are prefixed with the
                        // server's application base.
                        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + info.getUser_head(), user_head);
                        user_name.setText(info.getUser_username());
                        user_number.setText("保博士号：" + info.getUser_id());
                        // The two endpoints name their counters differently: count1/count2 are
                        // used when count1 is present, otherwise concern1/concern2.
                        if (info.getCount1() != null && !info.getCount1().isEmpty()) {
                            atten_num.setText("关注   " + info.getCount1());
                            fans_num.setText("粉丝   " + info.getCount2());
                        } else {
                            atten_num.setText("关注   " + info.getConcern1());
                            fans_num.setText("粉丝   " + info.getConcern2());
                        }

                        // Follow state comes from "concern" when non-empty, otherwise from
                        // "is_concern".
                        if (info.getConcern() != null && !info.getConcern().isEmpty()) {
                            flag = info.getConcern();
                        } else {
                            flag = info.getIs_concern();
                        }

                        if (flag.equals("0")) {
                            atten_tv.setText("关注");
                        } else {
                            atten_tv.setText("已关注");
                        }
                        cUser_id = info.getUser_id();
                        //user_hardcardpic
                        String img = info.getUser_hardcardpic();

                        // The picture field may hold comma-separated paths. "a.jpg,b.jpg" puts
                        // a.jpg in img_head and b.jpg in img_head_t, a single path hides the
                        // second view, and an empty value hides both.
                        if (img != null && !img.isEmpty()) {
                            if (img.contains(",")) {
                                String[] img_g = img.split(",");
                                ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + img_g[0], img_head);
                                ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + img_g[1], img_head_t);
                            } else {
                                ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + img, img_head);
                                img_head_t.setVisibility(View.GONE);
                            }
                        } else {
                            img_head.setVisibility(View.GONE);
                            img_head_t.setVisibility(View.GONE);
                        }
                        user_age.setText(info.getUser_strong());
                        user_city.setText(info.getUser_city());
                        user_qm.setText(info.getUser_signed());

                        // The video grid is requested only after the profile loads, keyed by the
                        // user's classId.
                        requestVideo(info.getUser_classId());
                    } else {
                        ShowToast("获取用户数据失败");
                        finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the page stays open with whatever views
                    // were already filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures show the exception message in a toast and leave the page open.
                ShowToast("请求错误" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * Requests only the first page of the user's video list; the grid never loads further pages.
     */
    private void requestVideo(String classId) {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_mylist.php?");
        params.addBodyParameter("classId", classId);
        params.addBodyParameter("pageNo", "1");

        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    String data = new JSONObject(result).getString("myVideo");
                    // The status code sits inside the nested "myVideo" object, and here 0 means
                    // success, unlike the profile's 1.
                    int code = new JSONObject(data).getInt("code");
                    if (code == 0) {
                        String dataSet = new JSONObject(data).getString("fileSet");
                        // The nested "fileSet" array becomes the adapter's data, replacing
                        // whatever it held before.
                        List<MyVideoBean> myVideoBeans = JSON.parseArray(dataSet, MyVideoBean.class);
                        infoVideoAdapter.setData(myVideoBeans);
                    } else {
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * Fetches the play set for one fileId and opens the player with the same second-or-first URL
     * rule used for grid taps.
     */
    private void requestData(String fileId) {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_myshow.php?");
        params.addBodyParameter("fileId", fileId);

        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    String data = new JSONObject(result).getString("showVideo");
                    String playSet = new JSONObject(data).getString("playSet");

                    List<PlayBackVideoBean> playBackVideoBeans = JSON.parseArray(playSet, PlayBackVideoBean.class);
                    Intent intent = new Intent(UserInfoActivity.this, LivePlayerActivity.class);

                    // An empty or missing play set shows a toast instead of starting the player.
                    if (playBackVideoBeans != null && playBackVideoBeans.size() >= 1) {
                        if (playBackVideoBeans.size() >= 2) {
                            intent.putExtra("playUrl", playBackVideoBeans.get(1).getUrl());
                        } else if (playBackVideoBeans.size() == 1) {
                            intent.putExtra("playUrl", playBackVideoBeans.get(0).getUrl());
                        }
                        UserInfoActivity.this.startActivity(intent);
                    } else {
                        ShowToast("暂无视频信息");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * Chat and the fans screen both depend on the loaded profile; follow sends a network call
     * whose result arrives in avRoom.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.chat_tv:

                Intent intent = new Intent(this, ChatActivity.class);
                Conversation conversation = new Conversation();
                if (info != null) {
                    // The chat nickname falls back to the user id when the username is null or
                    // empty; the conversation name is always the identifier.
                    if (info.getUser_username() != null && !info.getUser_username().isEmpty()) {
                        conversation.setNikeName(info.getUser_username());
                    } else {
                        conversation.setNikeName(info.getUser_id());
                    }
                    conversation.setName(info.getUser_identifier());
                    intent.putExtra("chatBean", conversation);
                    startActivity(intent);
                }
                break;
            case R.id.fans_gx_layout:
                if (info != null) {
                    Intent intent1 = new Intent(this, MyFansContributionActivity.class);
                    // The fans screen receives the displayed user's id, not the viewer's.
                    intent1.putExtra("user_id", cUser_id);
                    startActivity(intent1);
                }
                break;
            /**
             * 关注
             * */
            case R.id.atten_tv:
                /**
                 * 采用房间关注接口
                 * */
                if (info != null) {
                    // The same addAttention call is made whether or not the user is already
                    // followed; avRoom flips the label according to the current flag.
                    RoomNetHelper netHelper = new RoomNetHelper();
                    netHelper.addAttention(MySelfInfo.getInstance().getUser_id(), cUser_id, avRoom);
                }
                break;

        }
    }

    /**
     * Only addAttention does anything: code 1 toggles flag and the button text between followed
     * and not followed, and any other code leaves both unchanged.
     */
    AvRoomFace.outAvRoom avRoom = new AvRoomFace.outAvRoom() {
        @Override
        public void addAttention(int code) {
            if (code == 1) {
                if (flag.equals("0")) {
                    flag = "1";
                    atten_tv.setText("已关注");
                } else {
                    flag = "0";
                    atten_tv.setText("关注");
                }
            }
        }

        // The remaining room callbacks are not needed on this page and are left empty.
        @Override
        public void exitAvRoom(int code) {

        }

        @Override
        public void cancleAttention(int code) {
        }

        @Override
        public void yes_Video(int code) {

        }

        @Override
        public void no_Video(int code) {

        }

        @Override
        public void getSingleRoom(SingleRoom room) {

        }
    };


/*******视频请求**********/

    private List<MyVideoBean.PlaySetBean> playSetBeans = new ArrayList<MyVideoBean.PlaySetBean>();

    /**
     * Sends the snapshot stored by the grid tap. isSee is not posted; it is only used locally
     * after the response to decide whether to deduct.
     */
    private void requestVideo(String user_identifier, String user_id, String user_id2, String vWay,
                              String pNum, String roomHaved_id, String money, String isSee) {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_show.php?");
        params.addBodyParameter("user_identifier", user_identifier);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("user_id2", user_id2);
        params.addBodyParameter("way", vWay);
        params.addBodyParameter("roomHaved_id", roomHaved_id);
        params.addBodyParameter("money", money);
        params.addBodyParameter("num", pNum);
        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String arg0) {
                try {
                    // The status code is nested inside "showVideo".
                    String data = new JSONObject(arg0).getString("showVideo");
                    int code = new JSONObject(data).getInt("code");
                    // Codes 2 to 7 each show a specific error toast. Every other code, success
                    // included, reaches default and plays the video.
                    switch (code) {
                        default:
                            VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                            VideoConfig.VIDEO_SCREEN_ROTATION = 0;
                            Intent intent = new Intent(UserInfoActivity.this, LivePlayerActivity.class);
                            if (playSetBeans != null && playSetBeans.size() >= 1) {
                                if (playSetBeans.size() >= 2) {
                                    intent.putExtra("playUrl", playSetBeans.get(1).getUrl());
                                } else if (playSetBeans.size() == 1) {
                                    intent.putExtra("playUrl", playSetBeans.get(0).getUrl());
                                }
                                UserInfoActivity.this.startActivity(intent);
                                // The local deduction applies only to way "2" with is_See "0".
                                // Example: balance 50 and price 10 store "40"; a price above the
                                // balance shows a toast and leaves the cached balance as is, after
                                // the player has already been started.
                                if (vWay.equals("2") && isSee.equals("0")) {
                                    if (video_money > my_money) {
                                        ShowToast("余额不足，请充值");
                                        return;
                                    }
                                    int sMoney = my_money - video_money;
                                    MySelfInfo.getInstance().setUser_money(sMoney + "");
                                }

                            } else {
                                ShowToast("暂无视频信息");
                            }
                            break;
                        case 2:
                            ShowToast("信息传递不完整");
                            break;
                        case 3:
                            ShowToast("意外错误");
                            break;
                        case 5:
                            ShowToast("钻石余额不足");
                            break;
                        case 6:
                            ShowToast("更新用户群集失败");
                            break;
                        case 7:
                            ShowToast("更新钻石余额失败");
                            break;
                        case 4:
                            ShowToast("此视频由VIP会员独享");
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Request failures show the exception message; no field is reset, so confirming
                // again resends the same snapshot.
                ShowToast("请求错误" + arg0.getMessage());
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }
        });
    }

}
