package com.bigdata.doctor.helper;

import android.content.Context;

import com.bigdata.doctor.utils.system.SystemUtil;
import com.tencent.TIMManager;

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
	public static void initApp(Context context) {
		TIMManager.getInstance().init(context);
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
