/*
 * Carries four text values for one baodan entry through getters and setters, with no checks; every
 * field is null until it is set.
 */
package com.bigdata.doctor.bean.mine;

/**
 * Unlike the other beans in this package it does not implement Serializable, so it cannot be
 * passed where a Serializable value is required.
 */
public class MyShareBean {
	private String baodan_id;
	private String baodan_name;
	private String baodan_phone;
	private String baodan_createtime;

	public String getBaodan_id() {
		return baodan_id;
	}

	public void setBaodan_id(String baodan_id) {
		this.baodan_id = baodan_id;
	}

	public String getBaodan_name() {
		return baodan_name;
	}

	public void setBaodan_name(String baodan_name) {
		this.baodan_name = baodan_name;
	}

	public String getBaodan_phone() {
		return baodan_phone;
	}

	public void setBaodan_phone(String baodan_phone) {
		this.baodan_phone = baodan_phone;
	}

	public String getBaodan_createtime() {
		return baodan_createtime;
	}

	public void setBaodan_createtime(String baodan_createtime) {
		this.baodan_createtime = baodan_createtime;
	}
}
