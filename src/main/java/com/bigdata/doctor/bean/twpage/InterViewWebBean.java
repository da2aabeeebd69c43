/*
 * Holds one item's id, title, picture and date, all as strings, through plain accessors with no
 * checks.
 */
package com.bigdata.doctor.bean.twpage;

import java.io.Serializable;

public class InterViewWebBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The id is text rather than a number, so comparing or ordering ids must not assume numeric
	 * order.
	 */
	private String youku2_id;

	private String youku2_title;

	private String youku2_pic;

	private String youku2_date;

	public String getYouku2_id() {
		return youku2_id;
	}

	public void setYouku2_id(String youku2_id) {
		this.youku2_id = youku2_id;
	}

	public String getYouku2_title() {
		return youku2_title;
	}

	public void setYouku2_title(String youku2_title) {
		this.youku2_title = youku2_title;
	}

	public String getYouku2_pic() {
		return youku2_pic;
	}

	public void setYouku2_pic(String youku2_pic) {
		this.youku2_pic = youku2_pic;
	}

	public String getYouku2_date() {
		return youku2_date;
	}

	public void setYouku2_date(String youku2_date) {
		this.youku2_date = youku2_date;
	}

}
