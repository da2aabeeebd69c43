/*
 * Formats times for display in the default locale and time zone. Most inputs are seconds, passed
 * either as strings through formatSeconds or as numbers, and are multiplied by 1000 before they
 * reach format. The ms variants take milliseconds directly. Durations are split into hours,
 * minutes and seconds by arithmetic, not by calendar.
 */
package com.bigdata.doctor.utils.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务器给的时间都是秒数（字符串）。
 */
public class TimeUtil {

	private static String format(String pattern, long millis) {
		// Builds a new SimpleDateFormat on every call, so no formatter state is shared between
		// callers.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** 秒数字符串按格式显示，不是数字的原样返回 */
	private static String formatSeconds(String pattern, String seconds) {
		// Null gives "", and a non-numeric string such as "abc" comes back unchanged; spaces
		// around a number are trimmed before parsing.
		if (seconds == null) {
			return "";
		}
		try {
			return format(pattern, Long.parseLong(seconds.trim()) * 1000);
		} catch (NumberFormatException e) {
			return seconds;
		}
	}

	/** 当前时间的秒数，请求签名用 */
	public static String getTime() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** 记录时间（秒） -> yyyy-MM-dd HH:mm */
	public static String getTime(String seconds) {
		return formatSeconds("yyyy-MM-dd HH:mm", seconds);
	}

	/** 秒 -> yyyy-MM-dd */
	public static String getTimeStr(Long seconds) {
		// seconds is unboxed here, so it must be non-null.
		return format("yyyy-MM-dd", seconds * 1000);
	}

	/** 毫秒 -> yyyy-MM-dd */
	public static String getMSTimeString(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	/** 毫秒 -> yyyy-MM-dd */
	public static String getMSForTimeString(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	/** 资讯时间（秒） -> yyyy-MM-dd */
	public static String getMSForTimeStringNew(String seconds) {
		return formatSeconds("yyyy-MM-dd", seconds);
	}

	/** 订单时间（秒） -> yyyy-MM-dd HH:mm:ss */
	public static String getMSMForTime(String seconds) {
		return formatSeconds("yyyy-MM-dd HH:mm:ss", seconds);
	}

	/** 时长（秒） -> HH:mm:ss，不到一小时 mm:ss */
	public static String formatLongToTimeStr(Long seconds) {
		long s = seconds;
		// Example: 3725 gives 01:02:05, because 3725 / 3600 = 1, then 125 / 60 = 2, with 5 left
		// over. 125 gives 02:05.
		if (s >= 3600) {
			return String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
		}
		return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
	}

	/** 直播已进行的秒数 -> HH:mm:ss */
	public static String updateWallTime(long seconds) {
		// Always shows hours, so 59 gives 00:00:59.
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/** 聊天消息时间（秒）：今天 HH:mm，昨天 昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm */
	public static String getChatTimeStr(long seconds) {
		long millis = seconds * 1000;
		Calendar msg = Calendar.getInstance();
		msg.setTimeInMillis(millis);
		Calendar now = Calendar.getInstance();
		// The year check runs first, so a message from the last day of the previous year gets the
		// full format rather than "昨天".
		if (msg.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			return format("yyyy-MM-dd HH:mm", millis);
		}
		// Days between the two in the same year: 0 is today and 1 is yesterday. Any other value
		// falls through to MM-dd HH:mm, including a negative one for a future time.
		int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return format("HH:mm", millis);
		}
		if (days == 1) {
			return "昨天 " + format("HH:mm", millis);
		}
		return format("MM-dd HH:mm", millis);
	}
}
