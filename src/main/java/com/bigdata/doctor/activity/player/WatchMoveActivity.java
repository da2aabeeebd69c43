/*
 * Shows a movie's picture and description fetched by room id, and on a tap on the picture decides
 * whether to play at once, ask the user to confirm a free or paid view, or offer a top-up.
 * initData posts the room id and user id and keeps the parsed RealAvInfoBean. onClick copies
 * price, free-view count, fileId and is_see into fields and calls startPlay, which either calls
 * getStreamBackUrl directly or opens EnterDialog, whose confirm callback calls it with those same
 * fields. getStreamBackUrl posts the view request, stores the returned balance and free count in
 * MySelfInfo, marks the item as seen and opens LivePlayerActivity with a play URL.
 */
package com.bigdata.doctor.activity.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.fpage.RealAvInfoBean;
import com.bigdata.doctor.bean.fpage.RealVideoInfoBean;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.dialog.EnterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WatchMoveActivity extends BaseActivity implements View.OnClickListener {

    private ImageView pic;
    private TextView desc;
    private String movieId;
    /**
     * Chooses what gets marked seen after a successful request: 1 is the main item, 2 is an entry
     * of getChilds; onClick always sets 1.
     */
    private int CLICKSTATUS = 1;
    private EnterDialog enterDialog;
    private RealAvInfoBean realAvInfoBean; //直播间信息实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("电影详情");
        setLeftBack();
        initView();
        initClick();
        initData();
    }

    private void initView() {
        // These are static VideoConfig fields, so the values stay set after this screen closes.
        VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
        VideoConfig.VIDEO_SCREEN_ROTATION = 270;

        pic = (ImageView) findViewById(R.id.watchmove_pic);
        desc = (TextView) findViewById(R.id.watchmove_desc);

        // The id comes from the "roomBigId" extra and is sent as roombig_id in both requests.
        movieId = getIntent().getStringExtra("roomBigId");

        enterDialog = new EnterDialog(this, R.style.EnterDialog);
        //设置进房间回调事件
        enterDialog.setOnEnter(new EnterDialog.onEurseEnter() {
            @Override
            public void onEnter() {
                // The callback reads the fields fileId and videoMoney when the user confirms, not
                // when the dialog is built, so it uses the values stored by the latest tap in
                // onClick.
                getStreamBackUrl(fileId, movieId, videoMoney + "");
            }
        });
    }

    private void initClick() {
        pic.setOnClickListener(this);
    }

    private void initData() {
        // The reply is accepted only when its code is 1; the "roombig" object is then parsed into
        // the bean.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/2/roombig_show.php?");
        params.addBodyParameter("roombig_id", movieId);
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other code leaves realAvInfoBean null, so onClick ignores taps on the
                    // picture.
                    if (jsonObject.getInt("code") == 1) {
                        String roombig = new JSONObject(result).getString("roombig");
                        realAvInfoBean = JSON.parseObject(roombig, RealAvInfoBean.class);
                        desc.setText(realAvInfoBean.getRoombig_con());
                        // The picture path from the bean is appended right after the prefix, with
                        // no separator added.
                        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application" + realAvInfoBean.getRoombig_pic(),
                                pic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //请求到直播时，对音视频进行播放
    private void startPlay(int isSee, String user_bigcount, int videoMoney, String fileId) {
        // is_see 1 means the item was already seen, so the request goes out with no dialog and no
        // balance check.
        if (isSee == 1) {
            getStreamBackUrl(fileId, movieId, videoMoney + "");
        } else {
            String resultToast = null;
            // A VIP with free views left reaches the dialog whatever the balance; for example,
            // user_bigcount "3", price 10 and balance "0" still show the remaining-count message.
            if (MySelfInfo.getInstance().getUser_vip().equals("1")) {
                if (!user_bigcount.equals("0")) {
                    resultToast = "剩余" + user_bigcount + "次免费观看次数。" + "\n" + "注：如您观看过本视频，将不再另行扣剩余次数";
                } else {
                    // A VIP with no free views left is checked against the balance, which is
                    // parsed from its string; price 10 against balance "5" gives 10 > 5, so the
                    // top-up alert is shown instead.
                    if (videoMoney > Integer.valueOf(MySelfInfo.getInstance().getUser_money())) {
                        resultToast = "剩余免费观看已用尽。账户余额不足，请充值";
                        new AlertDialog(this).builder().setTitle("提示").setMsg(resultToast)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(WatchMoveActivity.this, TopUpActivity.class);
                                        // TopUpActivity gets the price as the int extra
                                        // "payMoney".
                                        intent.putExtra("payMoney", videoMoney);
                                        startActivity(intent);
                                    }
                                }).show();
                        // Returning here skips EnterDialog, so no view request is sent on this
                        // path.
                        return;
                    } else {
                        resultToast = "剩余" + user_bigcount + "次免费观看次数。" + "\n" + "注：观看次数不足将收取金额";
                    }
                }
            } else {
                // A non-VIP is checked against the balance only; price 10 and balance "10" pass,
                // because the test is strictly greater.
                if (videoMoney > Integer.valueOf(MySelfInfo.getInstance().getUser_money())) {
                    new AlertDialog(this).builder().setTitle("提示").setMsg("余额不足，是否充值")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(WatchMoveActivity.this, TopUpActivity.class);
                                    intent.putExtra("payMoney", videoMoney);
                                    startActivity(intent);
                                }
                            }).show();
                    return;
                } else {
                    resultToast = "支付" + videoMoney + "元看直播";
                }
            }
            // The dialog only shows the message; the request is sent by the onEnter callback set
            // in initView.
            enterDialog.setTitleData(resultToast);
            enterDialog.show();
        }
    }

    private void getStreamBackUrl(String fileId, String roomBigId, String videoMoney) {
        // The progress dialog is closed in onFinished, which runs after success or error.
        showProgressDialog();
        // The charge is left to the server: money is sent as a string, together with the file,
        // user and room ids.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/roombig_show.php?");
        params.addBodyParameter("fileId", fileId);
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        params.addBodyParameter("roombig_id", roomBigId);
        params.addBodyParameter("money", videoMoney);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Success means roombig.code is 0; if "roombig" is missing or not an object,
                    // the JSONException sends control to the catch, which reads the top-level
                    // code.
                    int code = new JSONObject(result).getJSONObject("roombig").getInt("code");
                    if (code == 0) {
                        String user = new JSONObject(result).getString("user");
                        String user_bigcount = new JSONObject(user).getString("user_bigcount");
                        String user_money = new JSONObject(user).getString("user_money");
                        // The local balance and free count are replaced with the server's and
                        // written to the cache, so the next startPlay check uses them.
                        MySelfInfo.getInstance().setUser_bigcount(user_bigcount);
                        MySelfInfo.getInstance().setUser_money(user_money);
                        MySelfInfo.getInstance().writeToCache(WatchMoveActivity.this);

                        // Setting is_see to "1" makes the next tap on the same item skip the
                        // dialog and request the URL straight away.
                        if (CLICKSTATUS == 1 && realAvInfoBean.getRoombig_fileId().equals(fileId)) {
                            realAvInfoBean.setIs_see("1");
                        }

                        if (CLICKSTATUS == 2) {
                            // Only the first child whose fileId matches is marked.
                            for (int i = 0; i < realAvInfoBean.getChilds().size(); i++) {
                                if (realAvInfoBean.getChilds().get(i).getRoombig_fileId().equals(fileId)) {
                                    realAvInfoBean.getChilds().get(i).setIs_see("1");
                                    break;
                                }
                            }
                        }

                        String playSet = new JSONObject(result).getJSONObject("roombig").getString("playSet");
                        List<RealVideoInfoBean> realVideoInfoBeans = JSON.parseArray(playSet, RealVideoInfoBean.class);
                        // The play URL is taken from the second entry of playSet, index 1.
                        String playUrl = realVideoInfoBeans.get(1).getUrl();

                        Intent intent = new Intent(WatchMoveActivity.this, LivePlayerActivity.class);
                        intent.putExtra("playUrl", playUrl);
                        startActivity(intent);
                    } else {
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Codes 2 and 3 at the top level get a message; any other code shows nothing.
                    try {
                        int code = new JSONObject(result).getInt("code");
                        if (code == 2) {
                            ShowToast("缺少相关信息");
                        } else if (code == 3) {
                            ShowToast("余额不足");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误" + ex);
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

    /**
     * Set on each tap in onClick and read later by the EnterDialog callback; until the first tap
     * they are 0 and "".
     */
    int videoMoney = 0;
    String user_bigcount = "";
    String fileId = "";
    int isSee = 0;

    @Override
    public int getView() {
        return R.layout.activity_watchmove;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watchmove_pic:
                // 详情尚未加载成功时不处理点击
                if (realAvInfoBean == null) {
                    break;
                }
                // Price and is_see are strings in the bean and are parsed here; is_see "1" sends
                // startPlay down the direct path.
                videoMoney = Integer.valueOf(realAvInfoBean.getRoombig_money());
                user_bigcount = MySelfInfo.getInstance().getUser_bigcount();
                fileId = realAvInfoBean.getRoombig_fileId();
                isSee = Integer.valueOf(realAvInfoBean.getIs_see());

                // Each tap on the main picture resets the mode to the main item before startPlay.
                CLICKSTATUS = 1;
                startPlay(isSee, user_bigcount, videoMoney, fileId);
                break;
        }
    }
}
