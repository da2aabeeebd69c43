/*
 * Shows the end-of-broadcast screen: how many people watched and for how long, three share icons
 * and a button that closes it. Each constructor inflates the layout, then wires clicks; onClick
 * sends each share icon to showShare with a ShareSDK platform name, and sends the start button to
 * exitAv. Dismissing the dialog by any route also finishes the host, so the context passed in must
 * be an Activity.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.share.SharedUtils;

public class ExitDialogView extends Dialog implements View.OnClickListener{

    private Context context;

    private ImageView share_weixin;
    private ImageView share_friends;
    private ImageView share_qq;

    private TextView look_count;
    private TextView time_count;

    private RelativeLayout exit_layout;

    private Button start_btn;

    public ExitDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
        initClick();
    }

    public ExitDialogView(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
        initClick();
    }

    public ExitDialogView(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
        initClick();
    }

    private void initView() {
        // Inflated with a null parent, so the root view's own layout_ attributes are dropped and
        // the dialog window decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_exithome, null);
        setContentView(view);

        share_weixin = (ImageView) view.findViewById(R.id.share_wechat);
        share_friends = (ImageView) view.findViewById(R.id.share_friends);
        share_qq = (ImageView) view.findViewById(R.id.share_qq);

        start_btn = (Button) view.findViewById(R.id.start_btn);

        look_count = (TextView) view.findViewById(R.id.look_count);
        time_count = (TextView) view.findViewById(R.id.time_count);

        exit_layout = (RelativeLayout) view.findViewById(R.id.exit_layout);
        // These listeners are registered here and again in initClick. setOnClickListener replaces
        // the previous listener, so each view still has one listener, and start_btn is wired only
        // here.
        share_weixin.setOnClickListener(ExitDialogView.this);
        share_friends.setOnClickListener(ExitDialogView.this);
        share_qq.setOnClickListener(ExitDialogView.this);
        start_btn.setOnClickListener(ExitDialogView.this);


        // Runs on every dismissal, whether from start_btn, a back press or a cancel, and closes
        // the host screen with it. The cast throws ClassCastException if the context is not an
        // Activity.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Activity)context).finish();
            }
        });
    }

    private void initClick() {
        share_weixin.setOnClickListener(this);
        share_friends.setOnClickListener(this);
        share_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_wechat:
                showShare(Wechat.NAME);
                break;
            case R.id.share_qq:
                showShare(QQ.NAME);
                break;
            case R.id.share_friends:
                showShare(WechatMoments.NAME);
                break;
            case R.id.start_btn:
                exitAv();
                break;
        }
    }

    /**
     * platform is a ShareSDK platform name. The image URL is the user's head path appended to the
     * fixed server path.
     */
    private void showShare(String platform) {
        // Reads the user's name and head path from MySelfInfo on each tap, so the shared content
        // reflects the current profile rather than its state when the dialog was built.
        SharedUtils.showSharedPlatForm("示例医生",
                "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head(),
                MySelfInfo.getInstance().getUser_username() + "结束直播喽",
                platform, context);

    }

    /**
     * Called by the host to fill the summary. look_c gets the "人看过" suffix while time_c is shown
     * as given; for example ("12", "05:30") shows "12人看过" and "05:30".
     */
    public void setData(String look_c, String time_c) {
        look_count.setText(look_c+"人看过");
        time_count.setText(time_c);
    }


    /**
     * Goes through dismiss, so the dismiss listener also finishes the Activity.
     */
    private void exitAv() {
        dismiss();
    }
}
