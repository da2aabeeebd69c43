/*
 * A Serializable holder for one country entry. MobileSortAdapter reads the first character of
 * sortLetters to group rows, so that field must not be null or empty.
 */
package com.bigdata.doctor.bean.mine;

import java.io.Serializable;

/**
 * 国际编码：国家名称、区号及其拼音首字母
 */
public class MobileCodeBean implements Serializable {

	private String countryName;
	private String countryCode;
	private String sortLetters;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
