/*
 * Pairs a z_num with a gold_num, both as text, set through either the two-argument constructor or
 * the setters; the no-argument form leaves both null.
 */
package com.bigdata.doctor.bean.mine;

import java.io.Serializable;

public class ZExchangeBean implements Serializable {
	private String z_num;
	private String gold_num;
	public String getZ_num() {
		return z_num;
	}
	public void setZ_num(String z_num) {
		this.z_num = z_num;
	}
	public String getGold_num() {
		return gold_num;
	}
	public void setGold_num(String gold_num) {
		this.gold_num = gold_num;
	}
	
	public ZExchangeBean(String z_num, String gold_num) {
		super();
		this.z_num = z_num;
		this.gold_num = gold_num;
	}
	public ZExchangeBean() {
		super();
	}
	
	
}
