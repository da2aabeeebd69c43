/*
 * Full-screen prompt shown when the account has been signed in elsewhere, offering to quit or log
 * in again. Cancel clears the cached user data and calls BigDataApplication.finishAll to close the
 * app's screens. Re-login calls UserNetHelper.imLogin with the stored identifier and signature,
 * and closes this screen only on success. Back does nothing, so one of the two buttons must be
 * chosen.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.app.BigDataApplication;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.helper.user.UserNetHelper;
import com.bigdata.doctor.utils.ToastUtils;

public class LogOutTipActivity extends BaseActivity {
	private TextView title;
	private TextView msg;
	private TextView cancle;
	private TextView sure;
	@Override
	public int getView() {
		return R.layout.activity_logouttip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = (TextView) findViewById(R.id.txt_title);
		msg = (TextView) findViewById(R.id.txt_msg);
		cancle = (TextView) findViewById(R.id.btn_neg);
		sure = (TextView) findViewById(R.id.btn_pos);
		title.setText("提示");
		msg.setText("帐号已在其他地点登录");
		cancle.setText("取消");
		sure.setText("重新登录");
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySelfInfo.getInstance().clearCache(LogOutTipActivity.this);
				BigDataApplication.finishAll();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Handler is built inside a click listener on the main thread, so its messages
				// are handled there. A what of 0, 1 or 2 means failure, success or timeout.
				UserNetHelper.imLogin(LogOutTipActivity.this, MySelfInfo.getInstance().getUser_identifier(), MySelfInfo.getInstance().getUser_sig(), new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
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
		});
	}
	@Override
	public void onBackPressed() {
	}
	
}
