/*
 * Shows one live-room entry, chosen by the "roomBigId" intent extra, and plays its main video or
 * any of its child videos after handling free views or payment. onCreate injects the views, wires
 * the listeners and posts a details request that fills the bean, the header views and the child
 * list. A click on the play image or on a list row copies that item's price, fileId and watched
 * flag into shared fields and calls startPlay. startPlay then plays at once, asks for confirmation
 * through the EnterDialog, or offers a top-up. getStreamBackUrl fetches the stream URL, stores the
 * updated balance, marks the item watched and opens the player.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.adapter.fpage.RealAvInfoAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.fpage.RealAvInfoBean;
import com.bigdata.doctor.bean.fpage.RealVideoInfoBean;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.utils.share.SharedUtils;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.dialog.EnterDialog;
import com.bigdata.doctor.view.listview.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RealAvInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.interView_title)
    private TextView interView_title;
    @ViewInject(R.id.interView_Info_Img)
    private ImageView interView_Info_Img;
    @ViewInject(R.id.interView_Info_pay)
    private TextView interView_Info_pay;
    @ViewInject(R.id.interView_Info_content)
    private TextView interView_Info_content;
    @ViewInject(R.id.interView_Info_lsitview)
    private NoScrollListView interView_Info_lsitview;
    @ViewInject(R.id.playVideo)
    private ImageView playVideo;
    /**
     * Set only by a details response with code 1. The play-image click checks it for null. List
     * rows exist only after the adapter receives this bean's children.
     */
    private RealAvInfoBean realAvInfoBean;
    private RealAvInfoAdapter avInfoAdapter;
    /**
     * Its confirm callback reads the fileId, roomBigId and videoMoney fields at the moment of
     * confirmation, so every click path sets those fields before the dialog is shown.
     */
    private EnterDialog enterDialog;
    // 1: the main video was clicked, 2: an item of the child list was clicked
    private int CLICKSTATUS = 1;

    @Override
    public int getView() {
        return R.layout.activity_realavinfo_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because it fills the @ViewInject fields that initView uses,
        // such as playVideo and the list view.
        x.view().inject(this);
        initView();
        // roomBigId is read after initView, which is fine because the dialog callback reads the
        // field only later, when the user confirms.
        roomBigId = getIntent().getStringExtra("roomBigId");
        initData(roomBigId);
    }

    private void initView() {
        setLeftBack();
        setTitle("直播详情");
        setRightImage(R.drawable.ty_fenxiang, this);
        // These are static values in VideoConfig, so they stay set for other screens after this
        // one closes.
        VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
        VideoConfig.VIDEO_SCREEN_ROTATION = 270;
        playVideo.setOnClickListener(this);
        // Starts with no data; initData fills it through setData once the details arrive.
        avInfoAdapter = new RealAvInfoAdapter(null, this);
        interView_Info_lsitview.setAdapter(avInfoAdapter);
        interView_Info_lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Price and watched flag come as strings and are parsed with Integer.valueOf,
                // which throws NumberFormatException for a non-numeric value.
                videoMoney = Integer.valueOf(realAvInfoBean.getChilds().get(position).getRoombig_money());
                user_bigcount = MySelfInfo.getInstance().getUser_bigcount();
                fileId = realAvInfoBean.getChilds().get(position).getRoombig_fileId();
                isSee = Integer.valueOf(realAvInfoBean.getChilds().get(position).getIs_see());
                // Tells the stream response to mark a child row, not the main video, as watched.
                CLICKSTATUS = 2;
                startPlay(isSee, user_bigcount, videoMoney, fileId);
            }
        });
        enterDialog = new EnterDialog(this, R.style.EnterDialog);
        enterDialog.setOnEnter(new EnterDialog.onEurseEnter() {
            @Override
            public void onEnter() {
                // The price is turned into a string by concatenation, so 30 is sent as "30".
                getStreamBackUrl(fileId, roomBigId, videoMoney + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                // Shares a fixed title and description, an image path built from the user's head
                // field and a link that carries the user id.
                SharedUtils.showSharedOther(RealAvInfoActivity.this, "保博士TV，一种新的学习方式",
                        "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head(),
                        "大家都在用保博士TV签单、增员。保博士APP帮签单助增员、海内外139位大咖做客保博士！帮您增员，帮您答疑，收获成功",
                        "http://app.videoshare.example/video/application/app/youku_show.php?user_id=" +
                                MySelfInfo.getInstance().getUser_id() + "&youku_id=9999", null);
                break;
            case R.id.playVideo:
                // Before the details response has filled the bean, this click does nothing.
                if (realAvInfoBean != null) {
                    videoMoney = Integer.valueOf(realAvInfoBean.getRoombig_money());
                    user_bigcount = MySelfInfo.getInstance().getUser_bigcount();
                    fileId = realAvInfoBean.getRoombig_fileId();
                    isSee = Integer.valueOf(realAvInfoBean.getIs_see());
                    CLICKSTATUS = 1;
                    startPlay(isSee, user_bigcount, videoMoney, fileId);
                }
                break;
        }
    }

    /**
     * Posts the room id and the user id, then reads the "roombig" object only when the top-level
     * code is 1; any other code leaves the views unchanged.
     */
    private void initData(String roombig_id) {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/2/roombig_show.php?");
        params.addBodyParameter("roombig_id", roombig_id);
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (new JSONObject(result).getInt("code") == 1) {
                        String data = new JSONObject(result).getString("roombig");
                        realAvInfoBean = JSON.parseObject(data, RealAvInfoBean.class);
                        interView_title.setText(realAvInfoBean.getRoombig_title());
                        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" +
                                realAvInfoBean.getRoombig_pic(), interView_Info_Img);
                        interView_Info_content.setText(realAvInfoBean.getRoombig_con());
                        // Uses the raw money string from the bean, so "50" shows as the pay label
                        // with 50 inside it.
                        interView_Info_pay.setText("全部观看支付" + realAvInfoBean.getRoombig_money() + "钻");
                        List<RealAvInfoBean.childsBean> beans = realAvInfoBean.getChilds();
                        avInfoAdapter.setData(beans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ShowToast("请求错误" + throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the title takes focus either
                // way.
                interView_title.setFocusable(true);
                interView_title.setFocusableInTouchMode(true);
                interView_title.requestFocus();
            }
        });
    }

    /**
     * Shared state between the click handlers, the dialog callback and the stream request.
     * startPlay's parameters shadow these fields under the same names.
     */
    int videoMoney = 0;
    String user_bigcount = "";
    String roomBigId = "";
    String fileId = "";
    int isSee = 0;

    /**
     * Example trace: a non-VIP user, price 30, balance "20", not yet watched. Since 30 > 20, the
     * top-up alert opens with payMoney 30 and nothing is requested. A watched item (isSee 1) skips
     * every check and goes straight to the stream request.
     */
    private void startPlay(int isSee, String user_bigcount, int videoMoney, String fileId) {
        if (isSee == 1) {
            getStreamBackUrl(fileId, roomBigId, videoMoney + "");
        } else {
            String resultToast = "";
            // The VIP flag is compared as the string "1". A VIP with a count other than "0" is
            // only told how many free views remain, without a balance check.
            if (MySelfInfo.getInstance().getUser_vip().equals("1")) {
                if (!user_bigcount.equals("0")) {
                    resultToast = "剩余" + user_bigcount + "次免费观看次数。\n注：如您观看过本视频，将不再另行扣剩余次数";
                } else {
                    // The balance string is parsed for each check. Example: price 50 and
                    // user_money "40" give the top-up alert, while user_money "60" falls through
                    // to the charge warning.
                    if (videoMoney > Integer.valueOf(MySelfInfo.getInstance().getUser_money())) {
                        resultToast = "剩余免费观看已用尽。账户余额不足，请充值";
                        new AlertDialog(RealAvInfoActivity.this).builder()
                                .setTitle("提示")
                                .setMsg(resultToast)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(RealAvInfoActivity.this, TopUpActivity.class);
                                        // The top-up screen receives the int price of the clicked
                                        // item.
                                        intent.putExtra("payMoney", videoMoney);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        // Returning skips the EnterDialog. The user must top up and click play
                        // again.
                        return;
                    } else {
                        resultToast = "剩余" + user_bigcount + "次免费观看次数。\n注：观看次数不足将收取金额";
                    }
                }
            } else {
                if (videoMoney > Integer.valueOf(MySelfInfo.getInstance().getUser_money())) {
                    new AlertDialog(RealAvInfoActivity.this).builder()
                            .setTitle("提示")
                            .setMsg("余额不足，是否充值")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(RealAvInfoActivity.this, TopUpActivity.class);
                                    intent.putExtra("payMoney", videoMoney);
                                    startActivity(intent);
                                }
                            })
                            .show();
                    return;
                } else {
                    resultToast = "支付" + videoMoney + "元看直播";
                }
            }
            // Reached only when free views remain or the balance covers the price. The request is
            // sent only after the user confirms.
            enterDialog.setTitleData(resultToast);
            enterDialog.show();
        }
    }

    /**
     * Posts the file, user, room and price, and treats roombig.code == 0 as success.
     */
    private void getStreamBackUrl(String fileId, String roomBigId, String videoMoney) {
        // Closed in onFinished, which runs on every outcome.
        showProgressDialog();
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/roombig_show.php?");
        params.addBodyParameter("fileId", fileId);
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        params.addBodyParameter("roombig_id", roomBigId);
        params.addBodyParameter("money", videoMoney);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // If "roombig" is missing or is not an object, this throws JSONException, and
                    // the catch block then reads the top-level code instead.
                    int code = new JSONObject(result).getJSONObject("roombig").getInt("code");
                    if (code == 0) {
                        String userData = new JSONObject(result).getString("user");
                        String user_bigcount = new JSONObject(userData).getString("user_bigcount");
                        String user_money = new JSONObject(userData).getString("user_money");
                        // Stores the free-view count and balance the server returns, and writes
                        // them to cache so that later startPlay checks use the new values.
                        MySelfInfo.getInstance().setUser_bigcount(user_bigcount);
                        MySelfInfo.getInstance().setUser_money(user_money);
                        MySelfInfo.getInstance().writeToCache(RealAvInfoActivity.this);
                        // For the main video, is_see becomes "1" only if the fileId still matches,
                        // so the next click plays without a dialog.
                        if (CLICKSTATUS == 1) {
                            if (realAvInfoBean.getRoombig_fileId().equals(fileId)) {
                                realAvInfoBean.setIs_see("1");
                            }
                        }
                        if (CLICKSTATUS == 2) {
                            // Marks the first child with the matching fileId, refreshes the
                            // adapter with the same list and stops searching.
                            for (int i = 0; i < realAvInfoBean.getChilds().size(); i++) {
                                if (realAvInfoBean.getChilds().get(i).getRoombig_fileId().equals(fileId)) {
                                    realAvInfoBean.getChilds().get(i).setIs_see("1");
                                    avInfoAdapter.setData(realAvInfoBean.getChilds());
                                    break;
                                }
                            }
                        }

                        // "playSet" is parsed as an array, and the URL of its first entry is
                        // passed to the player.
                        String data = new JSONObject(result).getJSONObject("roombig").getString("playSet");
                        List<RealVideoInfoBean> realVideoList = JSON.parseArray(data, RealVideoInfoBean.class);
                        String url = realVideoList.get(0).getUrl();
                        Intent intent = new Intent(RealAvInfoActivity.this, LivePlayerActivity.class);
                        intent.putExtra("playUrl", url);
                        startActivity(intent);
                    } else {
                        // Any nonzero roombig code shows a no-data toast, and the balance is not
                        // updated.
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Fallback for responses without a roombig object: code 2 means missing
                    // information and code 3 means insufficient balance. Other codes show nothing.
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
            public void onError(Throwable throwable, boolean b) {
                // Concatenating the throwable shows its toString, which includes the class name
                // and the message.
                ShowToast("请求错误" + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }

}
