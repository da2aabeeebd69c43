/*
 * Static helpers that read the screen width in pixels and the installed version name, and that
 * close the app.
 */
package com.bigdata.doctor.utils.system;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bigdata.doctor.app.BigDataApplication;

/**
 * 系统信息
 */
public class SystemUtil {

	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 当前版本名 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to "1.0" when the package manager cannot find this package.
			return "1.0";
		}
	}

	/** 退出程序：关闭所有页面 */
	public static void ExitApp(Context context) {
		// The application-wide exit runs first; a context that is not an Activity gets only that
		// call.
		BigDataApplication.exit();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
