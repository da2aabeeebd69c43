/*
 * Validates a mobile number with one precompiled pattern.
 */
package com.bigdata.doctor.utils.data;

import java.util.regex.Pattern;

/**
 * 数据校验
 */
public class DataConverUtils {
	/**
	 * Exactly 11 digits: a 1, then 3 to 9, then any nine digits; e.g. a number starting 12 fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否为手机号 */
	public static boolean isMobile(String mobile) {
		// Surrounding spaces are trimmed before matching.
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}
}
