/*
 * Holds one notice entry. The notice id and user id are ints, and the title, time, picture,
 * content, date, city, avatar, username and concern are text. Each field has one getter and setter
 * that pass the value through unchanged, so the object is only a mutable carrier. It is
 * Serializable with a fixed serialVersionUID. The int ids read 0 and the text fields read null
 * until set.
 */
package com.bigdata.doctor.bean.fpage;

import java.io.Serializable;

/**
 * @desc : 告示界面bean
 */

public class TellBean implements Serializable {
	private static final long serialVersionUID = 1L;

	// announced_id":"ID"
	private int announced_id;
	// "announced_userId": "用户ID"
	private int announced_userId;
	// "announced_title": "广州VS武汉"
	private String announced_title;
	// "announced_time": "2015年7月",
	private String announced_time;
	// "announced_pic": "广州图片主图"
	private String announced_pic;
	// "announced_content": "广州，广州，广东省省会，中国国家中心城市之一，
	private String announced_content;
	// "user_city": "广州"
	private String user_city;
	// "user_head":"user_head",
	private String user_head;
	// "user_username"
	private String user_username;
	
	/**
	 * announced_date is a separate field from announced_time. Setting one leaves the other
	 * untouched, so both must be filled if both are read.
	 */
	private String announced_date;

	/**
	 * concern is plain text, and this class enforces no fixed set of values for it.
	 */
	private String concern;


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

	public String getUser_city() {
		return user_city;
	}

	public void setUser_city(String user_city) {
		this.user_city = user_city;
	}

	public int getAnnounced_id() {
		return announced_id;
	}

	public void setAnnounced_id(int announced_id) {
		this.announced_id = announced_id;
	}

	public int getAnnounced_userId() {
		return announced_userId;
	}

	public void setAnnounced_userId(int announced_userId) {
		this.announced_userId = announced_userId;
	}

	public String getAnnounced_title() {
		return announced_title;
	}

	public void setAnnounced_title(String announced_title) {
		this.announced_title = announced_title;
	}

	public String getAnnounced_time() {
		return announced_time;
	}

	public void setAnnounced_time(String announced_time) {
		this.announced_time = announced_time;
	}

	public String getAnnounced_pic() {
		return announced_pic;
	}

	public void setAnnounced_pic(String announced_pic) {
		this.announced_pic = announced_pic;
	}

	public String getAnnounced_content() {
		return announced_content;
	}

	public void setAnnounced_content(String announced_content) {
		this.announced_content = announced_content;
	}

	public String getAnnounced_date() {
		return announced_date;
	}

	public void setAnnounced_date(String announced_date) {
		this.announced_date = announced_date;
	}

	public String getConcern() {
		return concern;
	}

	public void setConcern(String concern) {
		this.concern = concern;
	}

	
}
