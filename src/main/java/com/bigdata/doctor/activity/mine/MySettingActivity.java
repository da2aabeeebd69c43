/*
 * Settings screen that sends the user to the password, feedback and about pages and clears the
 * cache. It also stores a push-notification preference and logs out. initView wires every row to
 * the shared onClick, shows the current cache size, and attaches the toggle listener before
 * loading the saved toggle state. Logging out starts the Tencent IM logout without waiting for its
 * result, clears the local user data and opens the login screen.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.LoginActivity;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.app.BigDataApplication;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.data.DataCleanManagemer;
import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置页面
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.update_pwd_layout)
	private LinearLayout update_pwd_layout;
	@ViewInject(R.id.suggest_layout)
	private LinearLayout suggest_layout;
	@ViewInject(R.id.cache_layout)
	private LinearLayout cache_layout;
	/**
	 * Shows the size string from DataCleanManagemer; it is read once at setup and overwritten with
	 * a fixed text after clearing.
	 */
	@ViewInject(R.id.cache_size)
	private TextView cache_size;
	@ViewInject(R.id.about_layout)
	private LinearLayout about_layout;
	/**
	 * On and off states are saved at once through SharedPreferUtils; no separate save step exists.
	 */
	@ViewInject(R.id.jpush_toggle)
	private ToggleButton jpush_toggle;
	@ViewInject(R.id.exit_layout)
	private TextView exit_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	public int getView() {
		return R.layout.activity_my_setting;
	}

	private void initView() {
		setTitle("设置");
		setLeftBack();
		update_pwd_layout.setOnClickListener(this);
		suggest_layout.setOnClickListener(this);
		cache_layout.setOnClickListener(this);
		about_layout.setOnClickListener(this);
		exit_layout.setOnClickListener(this);
		// Computed once when the screen opens, so the label does not change if the cache grows
		// while the screen is shown.
		String cacheSize = DataCleanManagemer.getTotalCacheSize(MySettingActivity.this);
		cache_size.setText(cacheSize);
		
		//极光推送开关
		jpush_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SharedPreferUtils.putJpushStatus(MySettingActivity.this, true);
				}else {
					SharedPreferUtils.putJpushStatus(MySettingActivity.this, false);
				}
				
			}
		});
		//获取极光推送开关信息
		boolean JPUSH_STATUS = SharedPreferUtils.getJpushStatus(this);
		// The listener is already attached, so setChecked here can trigger it and write the value
		// just read back to storage.
		if (JPUSH_STATUS) {
			jpush_toggle.setChecked(true);
		}else {
			jpush_toggle.setChecked(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pwd_layout:
			Intent intent = new Intent(this, MyUpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.suggest_layout:
			Intent intent1 = new Intent(this, MySuggestActivity.class);
			startActivity(intent1);
			break;
		case R.id.cache_layout:
			DataCleanManagemer.clearAllCache(MySettingActivity.this);
			ShowToast("清除完成");
			// A fixed zero label is shown instead of measuring the cache again after clearing.
			cache_size.setText("0.00M");
			break;
		case R.id.about_layout:
			Intent intent2 = new Intent(this, AboutUsActivity.class);
			startActivity(intent2);
			break;
		case R.id.exit_layout:
			//腾讯IM退出登录
			TIMManager.getInstance().logout(new TIMCallBack() {
				@Override
				public void onError(int code, String desc) {
					//错误码code和错误描述desc，可用于定位请求失败原因
					Log.d("logout failed.code: ", code+" errmsg: "+desc);
				}

				@Override
				public void onSuccess() {}
			});
			// Runs right after the asynchronous IM logout call is issued, so local data is cleared
			// whether that logout succeeds or fails; a failure is only logged.
			MySelfInfo.getInstance().clearCache(MySettingActivity.this);
			Intent intent3 = new Intent(this, LoginActivity.class);
			startActivity(intent3);
			// Called after LoginActivity is started, so the login screen is already requested
			// before the application's exit routine runs.
			BigDataApplication.exit();
			break;
		}

	}

}
