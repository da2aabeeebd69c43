/*
 * A Serializable holder for a saved delivery address: name, phone, city and address_2, all
 * strings.
 */
package com.bigdata.doctor.bean.shop;

import java.io.Serializable;

/**
 * 服务器保存的收货地址
 */
public class AddressOtherBean implements Serializable {
	/**
	 * A fixed version id, so serialized copies stay readable as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String address_name;
	private String address_tel;
	private String address_city;
	private String address_2;
	public String getAddress_name() {
		return address_name;
	}
	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}
	public String getAddress_tel() {
		return address_tel;
	}
	public void setAddress_tel(String address_tel) {
		this.address_tel = address_tel;
	}
	public String getAddress_city() {
		return address_city;
	}
	public void setAddress_city(String address_city) {
		this.address_city = address_city;
	}
	public String getAddress_2() {
		return address_2;
	}
	public void setAddress_2(String address_2) {
		this.address_2 = address_2;
	}
}
