/*
 * Holds one recharge record as plain text fields with matching getters and setters, and can be
 * serialized as a whole because every field is a String.
 */
package com.bigdata.doctor.bean.mine;

import java.io.Serializable;

/**
 * Every field starts as null until its setter is called, since there is no constructor that fills
 * them.
 */
public class MyRechargeBean implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable after recompiling, as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String recharge_id;
	private String recharge_outTradeNo;
	private String recharge_userId;
	private String recharge_way;
	private String recharge_status;
	/**
	 * Amounts and the date are kept as String, so any arithmetic or date handling must parse them
	 * first and cope with null or non-numeric text; this class does no checking.
	 */
	private String recharge_money;
	private String recharge_sum;
	private String recharge_sum2;
	private String recharge_date;

	public String getRecharge_id() {
		return recharge_id;
	}

	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	public String getRecharge_outTradeNo() {
		return recharge_outTradeNo;
	}

	public void setRecharge_outTradeNo(String recharge_outTradeNo) {
		this.recharge_outTradeNo = recharge_outTradeNo;
	}

	public String getRecharge_userId() {
		return recharge_userId;
	}

	public void setRecharge_userId(String recharge_userId) {
		this.recharge_userId = recharge_userId;
	}

	public String getRecharge_way() {
		return recharge_way;
	}

	public void setRecharge_way(String recharge_way) {
		this.recharge_way = recharge_way;
	}

	public String getRecharge_status() {
		return recharge_status;
	}

	public void setRecharge_status(String recharge_status) {
		this.recharge_status = recharge_status;
	}

	public String getRecharge_money() {
		return recharge_money;
	}

	public void setRecharge_money(String recharge_money) {
		this.recharge_money = recharge_money;
	}

	public String getRecharge_sum() {
		return recharge_sum;
	}

	public void setRecharge_sum(String recharge_sum) {
		this.recharge_sum = recharge_sum;
	}

	public String getRecharge_sum2() {
		return recharge_sum2;
	}

	public void setRecharge_sum2(String recharge_sum2) {
		this.recharge_sum2 = recharge_sum2;
	}

	public String getRecharge_date() {
		return recharge_date;
	}

	public void setRecharge_date(String recharge_date) {
		this.recharge_date = recharge_date;
	}
}
