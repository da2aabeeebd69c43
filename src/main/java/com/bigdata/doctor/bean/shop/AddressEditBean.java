/*
 * Holds address data in two independent ways: each instance carries one record's id, name, tel,
 * city and address_2, while four static fields keep a single name, mobile, province and info set
 * shared by the whole process. Writing through one set never changes the other, so values must be
 * copied across by whoever needs both.
 */
package com.bigdata.doctor.bean.shop;

import java.io.Serializable;

public class AddressEditBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String address_id;
	
	private String address_name;
	
	private String address_tel;
	
	private String address_city;
	
	private String address_2;
	
	/**
	 * These four are static, so there is one copy per class loader. The last setter call wins, and
	 * every reader sees that value until it is overwritten.
	 */
	public static String addressName;
	public static String addressMobile;
	public static String addressProvince;
	public static String addressInfo;
	
	public static String getAddressName() {
		return addressName;
	}

	public static void setAddressName(String addressName) {
		AddressEditBean.addressName = addressName;
	}

	public static String getAddressMobile() {
		return addressMobile;
	}

	public static void setAddressMobile(String addressMobile) {
		AddressEditBean.addressMobile = addressMobile;
	}

	public static String getAddressProvince() {
		return addressProvince;
	}

	public static void setAddressProvince(String addressProvince) {
		AddressEditBean.addressProvince = addressProvince;
	}

	public static String getAddressInfo() {
		return addressInfo;
	}

	public static void setAddressInfo(String addressInfo) {
		AddressEditBean.addressInfo = addressInfo;
	}

	/**
	 * Instance accessors start here. Each getter returns null until its setter has been called.
	 */
	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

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
