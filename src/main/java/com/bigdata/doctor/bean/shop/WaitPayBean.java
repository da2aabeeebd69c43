/*
 * Acts as one process-wide scratch area for a pending payment, since every field and method is
 * static. Callers set the user, ids, nums, flag, money, message and address one by one, then check
 * isPay before using the money helpers.
 */
package com.bigdata.doctor.bean.shop;

public class WaitPayBean {

	public static String user_id;

	public static String getUser_id() {
		return user_id;
	}

	public static void setUser_id(String user_id) {
		WaitPayBean.user_id = user_id;
	}

	public static String ids;

	public static String nums;

	public static String flag;

	public static String money;

	public static String message;

	public static String address_name;

	public static String address_tel;

	public static String address_city;

	public static String address_2;

	public static String getIds() {
		return ids;
	}

	public static void setIds(String ids) {
		WaitPayBean.ids = ids;
	}

	public static String getNums() {
		return nums;
	}

	public static void setNums(String nums) {
		WaitPayBean.nums = nums;
	}

	public static String getFlag() {
		return flag;
	}

	public static void setFlag(String flag) {
		WaitPayBean.flag = flag;
	}

	public static String getMoney() {
		return money;
	}

	public static void setMoney(String money) {
		WaitPayBean.money = money;
	}

	public static String getMessage() {
		return message;
	}

	public static void setMessage(String message) {
		WaitPayBean.message = message;
	}

	public static String getAddress_name() {
		return address_name;
	}

	public static void setAddress_name(String address_name) {
		WaitPayBean.address_name = address_name;
	}

	public static String getAddress_tel() {
		return address_tel;
	}

	public static void setAddress_tel(String address_tel) {
		WaitPayBean.address_tel = address_tel;
	}

	public static String getAddress_city() {
		return address_city;
	}

	public static void setAddress_city(String address_city) {
		WaitPayBean.address_city = address_city;
	}

	public static String getAddress_2() {
		return address_2;
	}

	public static void setAddress_2(String address_2) {
		WaitPayBean.address_2 = address_2;
	}

	/**
	 * Despite its name this returns a float. A null or non-numeric money throws from
	 * Float.valueOf.
	 */
	public static float getIntMoney() {
		return Float.valueOf(money);
	}

	public static boolean isPay() {

		// message is the only field not required, so an order with no message still counts as
		// payable. Empty strings pass this check.
		if (user_id == null || ids == null || nums == null
				|| flag == null || money == null
				|| address_name == null
				|| address_tel == null
				|| address_city == null
				|| address_2 == null)
		{
			return false;
		}

		return true;

	}

	public static String getEurseMon(float money) {
		// Rounds half up to two places in the default locale, e.g. 12.5f gives "12.50".
		return String.format("%.2f", money);
	}

	public static String getWxPayMoney() {

		// 微信支付以分为单位

		float d = Float.valueOf(money).floatValue()
				* 100;
		// Rounding instead of truncating keeps float error from losing a cent: "12.34" gives about
		// 1234.0 and then "1234".
		String eurse_mon = String
				.valueOf(Math.round(d));

		return eurse_mon;
	}

}
