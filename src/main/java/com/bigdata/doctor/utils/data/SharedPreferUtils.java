/*
 * Stores a few flags and one integer in the private preferences file bigdata_setting, and each
 * public getter and setter pair wraps one fixed key through the shared get and put helpers.
 * Boolean flags default to true until first written, so a guide or push flag that was never set
 * reads as shown or on.
 */
package com.bigdata.doctor.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置：引导图是否已看过、推送开关、微信支付结果
 */
public class SharedPreferUtils {
	private static final String NAME = "bigdata_setting";
	/** 没有待处理的支付结果 */
	public static final int WXPAY_NONE = 11;

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static boolean get(Context context, String key, boolean def) {
		return sp(context).getBoolean(key, def);
	}

	private static void put(Context context, String key, boolean value) {
		// apply writes asynchronously: later reads see the new value at once, but it may reach
		// disk later.
		sp(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getFirstPic(Context context) {
		return get(context, "first_pic", true);
	}

	public static void putFirstPic(Context context, boolean show) {
		put(context, "first_pic", show);
	}

	public static boolean getInterViewPic(Context context) {
		return get(context, "interview_pic", true);
	}

	public static void putInterViewPic(Context context, boolean show) {
		put(context, "interview_pic", show);
	}

	public static boolean getRealAvPic(Context context) {
		return get(context, "realav_pic", true);
	}

	public static void putRealAvPic(Context context, boolean show) {
		put(context, "realav_pic", show);
	}

	public static boolean getMyPic(Context context) {
		return get(context, "my_pic", true);
	}

	public static void putMyPic(Context context, boolean show) {
		put(context, "my_pic", show);
	}

	public static boolean getJpushStatus(Context context) {
		return get(context, "jpush_status", true);
	}

	public static void putJpushStatus(Context context, boolean open) {
		put(context, "jpush_status", open);
	}

	/** 微信支付结果：0 成功，11 无结果，其它失败 */
	public static int GetWXPay(Context context) {
		// WXPAY_NONE is returned when no result has been stored, so a reader can tell "nothing
		// yet" apart from a real code.
		return sp(context).getInt("wx_pay", WXPAY_NONE);
	}

	public static void PutWXPay(Context context, int code) {
		// commit writes synchronously, unlike the boolean setters, so the code is on disk when
		// this returns.
		sp(context).edit().putInt("wx_pay", code).commit();
	}
}
