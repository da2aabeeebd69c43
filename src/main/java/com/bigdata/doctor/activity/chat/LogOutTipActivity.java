/*
 * Tells the user the account has been logged in somewhere else and forces a choice between logging
 * in again and leaving the app. The alert cannot be cancelled and the back key is swallowed, so
 * one of the two buttons must be pressed. Re-login reuses the identifier and signature cached in
 * MySelfInfo, and the result comes back as a Handler message.
 */
package com.bigdata.doctor.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.app.BigDataApplication;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.helper.user.UserNetHelper;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.view.dialog.AlertDialog;

/**
 * 在别的地方登陆
 */
public class LogOutTipActivity extends BaseActivity {

    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built once per activity instance and shown at the end of this chain.
        if (alertDialog == null)
            alertDialog = new AlertDialog(mContext);
        alertDialog.builder().setTitle("提示").setMsg("账号已在其他地点登陆，是否重新登录").setCancelable(false).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求IM登录
                UserNetHelper.imLogin(LogOutTipActivity.this, MySelfInfo.getInstance().getUser_identifier(), MySelfInfo.getInstance().getUser_sig(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Codes from imLogin: 0 is a failure, 1 a success, 2 a timeout; only
                        // success closes this screen, and the other codes leave it open.
                        switch (msg.what) {
                            case 0:
                                ToastUtils.showMessage(LogOutTipActivity.this, "登录失败");
                                break;
                            case 1:
                                ToastUtils.showMessage(LogOutTipActivity.this, "登陆成功");
                                finish();
                                break;
                            case 2:
                                ToastUtils.showMessage(LogOutTipActivity.this, "登录超时");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出应用
                BigDataApplication.finishAll();
                MySelfInfo.getInstance().clearCache(LogOutTipActivity.this);

            }
        }).show();
    }

    @Override
    public int getView() {
        return R.layout.activity_logout;
    }

    @Override
    public void onBackPressed() {
        // Left empty on purpose, so Back cannot dismiss the screen without an answer.
        return;
    }
}
