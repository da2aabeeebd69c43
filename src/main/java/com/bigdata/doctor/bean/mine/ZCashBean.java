/*
 * Holds an int flag with z_num and z_money as text; the three-argument constructor fills all of
 * them, while the empty one leaves flag at 0 and both strings null.
 */
package com.bigdata.doctor.bean.mine;

import java.io.Serializable;

public class ZCashBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int flag;
	private String z_num;
	private String z_money;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getZ_num() {
		return z_num;
	}

	public void setZ_num(String z_num) {
		this.z_num = z_num;
	}

	public String getZ_money() {
		return z_money;
	}

	public void setZ_money(String z_money) {
		this.z_money = z_money;
	}

	public ZCashBean(int flag, String z_num, String z_money) {
		super();
		this.flag = flag;
		this.z_num = z_num;
		this.z_money = z_money;
	}

	public ZCashBean() {
		super();
	}

}
