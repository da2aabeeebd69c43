/*
 * Filters Android log calls through one static level; a message prints when the current level's
 * ordinal is at least that of the message's own level.
 */
package com.bigdata.doctor.utils.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具，按级别输出
 */
public class SxbLog {

	public enum SxbLogLevel {
		OFF, ERROR, WARN, INFO, DEBUG
	}

	/**
	 * With the default INFO, e, w and i print while d and v are dropped; OFF drops everything.
	 */
	private static SxbLogLevel level = SxbLogLevel.INFO;

	public static void setLogLevel(SxbLogLevel newLevel) {
		level = newLevel;
	}

	public static void e(String tag, String msg) {
		if (level.ordinal() >= SxbLogLevel.ERROR.ordinal())
			Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (level.ordinal() >= SxbLogLevel.WARN.ordinal())
			Log.w(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (level.ordinal() >= SxbLogLevel.INFO.ordinal())
			Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (level.ordinal() >= SxbLogLevel.DEBUG.ordinal())
			Log.d(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		// Verbose shares the DEBUG threshold.
		if (level.ordinal() >= SxbLogLevel.DEBUG.ordinal())
			Log.v(tag, String.valueOf(msg));
	}

	/** 当前时间，写在日志里 */
	public static String getTime() {
		// A new formatter is made on every call, since SimpleDateFormat is not safe to share
		// between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
	}
}
