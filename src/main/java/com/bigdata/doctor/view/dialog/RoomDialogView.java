/*
 * Collects a title and password to start a live room after checking the user's identity
 * verification status. A click on start_av reads both fields, checks MySelfInfo's verify flag and
 * then that the inputs are non-empty. On success it writes the room details into CurLiveInfo, then
 * calls onEurseClick on the listener set through setOnBtnClick. The close icon just dismisses, and
 * the host can show or hide a loading dialog through this dialog, which tracks at most one
 * instance in progressDialog.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.mine.MyUpdateIDActivity;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RoomDialogView extends Dialog implements View.OnClickListener{

    private Context context;

    private ImageView finish_dialog;

    private ImageView user_head;

    private EditText av_title;

    private EditText av_password;

    private TextView start_av;

    private LoadingProgressDialog progressDialog;

    /**
     * Must be set with setOnBtnClick before start_av can succeed, because the success branch calls
     * it without a null check.
     */
    private onBtnClick onBtnClick;

    /**
     * Callback to the host; onEurseClick receives the title and password exactly as typed.
     */
    public interface onBtnClick {
        void onCancleClick ();
        void onEurseClick (String title, String pass);
    }

    public void setOnBtnClick(RoomDialogView.onBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }



    public RoomDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
        initClick();
    }

    public RoomDialogView(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
        initClick();
    }

    public RoomDialogView(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
        initClick();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_room_start_view, null);
        setContentView(view);
        // Resets the shared live-room money to "0" each time one of these dialogs is constructed.
        CurLiveInfo.setMoney("0");
        finish_dialog = (ImageView) view.findViewById(R.id.finish_dialog);

        user_head = (ImageView)view.findViewById(R.id.user_head);

        av_title = (EditText) view.findViewById(R.id.av_title);

        av_password = (EditText) view.findViewById(R.id.av_password);

        start_av = (TextView) view.findViewById(R.id.start_av);


        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Loads the head image each time the dialog opens, so a changed user_head appears
                // on the next show and not only at construction.
                if (isShowing()) {
                    ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head(), user_head);
                }
            }
        });
    }

    private void initClick() {
        finish_dialog.setOnClickListener(this);

        start_av.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_dialog:
                dismiss();
                break;
            case R.id.start_av:
                String title = av_title.getText().toString(); //直播间标题
                String pass = av_password.getText().toString();  //直播间密码
                String user_verify = MySelfInfo.getInstance().getUser_verify();
                // Verification is checked before the inputs, so an unverified user is redirected
                // even with both fields filled. "0" and "2" both open MyUpdateIDActivity and close
                // the dialog, "1" only shows a message and keeps it open, and any other value goes
                // on to the input checks.
                if (user_verify.equals("0")) {
                    ToastUtils.showMessage(context, "未提交认证");
                    Intent intent = new Intent(context, MyUpdateIDActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
                else if (user_verify.equals("1")) {
                    ToastUtils.showMessage(context, "等待审核中");
                }
                else if (user_verify.equals("2")) {
                    ToastUtils.showMessage(context, "审核失败");
                    Intent intent = new Intent(context, MyUpdateIDActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
                else if (title.isEmpty()){
                    ToastUtils.showMessage(context, "请添加标题");
                }
                else if(pass.isEmpty()) {
                    ToastUtils.showMessage(context, "请输入密码");
                }
                else {
                    // Fills the static CurLiveInfo fields. The cover URL and the head both come
                    // from the same user_head value, one with the server prefix and one without.
                    MySelfInfo.getInstance().setIdStatus(1);
                    CurLiveInfo.setTitle(title);
                    CurLiveInfo.setHostID(MySelfInfo.getInstance().getUser_identifier());
                    CurLiveInfo.setAddress(Constants.USER_ADDRESS);
                    CurLiveInfo.setIndexView(R.drawable.ic_launcher);
                    CurLiveInfo.setCoverurl("http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head());
                    CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
                    CurLiveInfo.setHead(MySelfInfo.getInstance().getUser_head());
                    CurLiveInfo.setUserId(MySelfInfo.getInstance().getUser_id());
                    // Called last, so the listener sees CurLiveInfo already filled. The dialog
                    // stays open, and dismissing it is left to the host.
                    onBtnClick.onEurseClick(title, pass);
                }

                break;
        }
    }

    /**
     * 隐藏进度提示框
     */
    public void dismissProgressDialog() {
        // Clearing the field makes repeat calls do nothing and lets the next showProgressDialog
        // start fresh.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示加载进度提示框
     */
    public void showProgressDialog(String msg) {
        // Dismisses and drops any earlier loading dialog first, so a second call replaces it
        // instead of stacking another on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = LoadingProgressDialog.getInstants(context);
        progressDialog.setMessageContent(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
