/*
 * Holds one recommended doctor video item as four String fields (id, title, cover picture and
 * date), each read and written through a plain getter and setter. The class is Serializable, and
 * every field is null until set.
 */
package com.bigdata.doctor.bean.fpage;

import java.io.Serializable;

/**
 * @desc : 推荐医生视频bean类
 */
public class PeoVideoBean implements Serializable {

	// "youku2_id": "1",
	private String youku2_id;
	// "youku2_title": "视频标题",
	private String youku2_title;
	// "youku2_pic": "封面图"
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
