/*
 * A plain holder for one row of a follow list, with every field kept as a string. The other user's
 * id is in concern_user_id2, while MyFansBean names its id field concern_user_id.
 */
package com.bigdata.doctor.bean.mine;

/**
 * One row of the follow lists (key "myconcern"): the other user's id, head, name and count.
 */
public class MyAttentionBean {
	private String concern_user_id2;
	private String user_head;
	private String user_username;
	private String count;

	public String getConcern_user_id2() {
		return concern_user_id2;
	}

	public void setConcern_user_id2(String concern_user_id2) {
		this.concern_user_id2 = concern_user_id2;
	}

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
