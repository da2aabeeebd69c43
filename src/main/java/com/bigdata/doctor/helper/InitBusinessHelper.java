/*
 * Static one-time setup for the IM and TLS account SDKs. initApp initializes TIMManager, installs
 * a forced-offline handler, then builds the login and account helpers with the app's version name.
 * The two getters only return what initApp stored, so they yield null if called before it.
 */
package com.bigdata.doctor.helper;

import android.content.Context;
import android.content.Intent;

import com.bigdata.doctor.activity.mine.LogOutTipActivity;

import com.bigdata.doctor.utils.system.SystemUtil;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

import tencent.tls.platform.TLSAccountHelper;
import tencent.tls.platform.TLSLoginHelper;

/**
 * 初始化腾讯 IM 和 TLS 账号
 */
public class InitBusinessHelper {
	// Tencent IM account settings
	private static final int SDK_APP_ID = 0;
	private static final int ACCOUNT_TYPE = 0;

	private static TLSLoginHelper mLoginHelper;
	private static TLSAccountHelper mAccountHelper;

	/** 程序启动时调用 */
	public static void initApp(final Context context) {
		TIMManager.getInstance().init(context);
		// 帐号在其他地点登录时提示重新登录
		TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
			@Override
			public void onForceOffline() {
				// FLAG_ACTIVITY_NEW_TASK is needed because the captured context may not be an
				// Activity, and Android requires a new task when starting an activity from a
				// non-Activity context.
				context.startActivity(new Intent(context, LogOutTipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}

			@Override
			public void onUserSigExpired() {
			}
		});
		String appVer = SystemUtil.getVersionName(context);
		mLoginHelper = TLSLoginHelper.getInstance().init(context, SDK_APP_ID, ACCOUNT_TYPE, appVer);
		mAccountHelper = TLSAccountHelper.getInstance().init(context, SDK_APP_ID, ACCOUNT_TYPE, appVer);
	}

	public static TLSLoginHelper getmLoginHelper() {
		return mLoginHelper;
	}

	public static TLSAccountHelper getmAccountHelper() {
		return mAccountHelper;
	}
}
