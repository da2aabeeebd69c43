/*
 * A plain holder for one contribution-ranking row. The total is kept as a string, so any sorting
 * or arithmetic must parse it first.
 */
package com.bigdata.doctor.bean.mine;

/**
 * 粉丝贡献榜的一行：粉丝头像、昵称和累计贡献的金箔
 */
public class FansContriBean {
	private String user_head;
	private String user_username;
	private String total;

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public String getUser_username() {
		return user_username;
	}

	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
