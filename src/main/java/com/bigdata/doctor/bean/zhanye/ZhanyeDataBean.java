/*
 * Holds one extended user profile record as flat strings: its own id, the owning user id and name,
 * a zhiwu value, five zizhi slots, five shanchang slots, three linian slots, a phone, a class, a
 * background picture, four pictures, a video and an edit value. Every field has a matching getter
 * and setter that store and return the value unchanged. The object enforces no rules of its own,
 * so any checks belong to the code that fills it.
 */
package com.bigdata.doctor.bean.zhanye;

import java.io.Serializable;

public class ZhanyeDataBean implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats instances written before and after a field change
	 * as the same version. Old streams stay readable, but fields missing from them come back as
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are strings, so comparisons need equals rather than ==, and numeric order is not
	 * implied.
	 */
	private String usermore_id;

	private String usermore_userid;

	private String usermore_username;

	private String usermore_zhiwu;

	/**
	 * The five zizhi values are separate fields, not a list. Code that loops over them must name
	 * each of zizhi1 to zizhi5, and a sixth would need a new field plus accessors.
	 */
	private String usermore_zizhi1;

	private String usermore_zizhi2;

	private String usermore_zizhi3;

	private String usermore_zizhi4;

	private String usermore_zizhi5;

	/**
	 * Same numbered-slot pattern with five shanchang fields. Any of them stays null if it is never
	 * set.
	 */
	private String usermore_shanchang1;

	private String usermore_shanchang2;

	private String usermore_shanchang3;

	private String usermore_shanchang4;

	private String usermore_shanchang5;

	/**
	 * There are only three linian slots, unlike the five in the groups above, so loops written for
	 * those groups do not fit here unchanged.
	 */
	private String usermore_linian1;

	private String usermore_linian2;

	private String usermore_linian3;

	private String usermore_phone;

	private String usermore_class;

	private String usermore_bgpic;

	/**
	 * Four picture slots sit beside the single bgpic. Each holds its own string, and nothing here
	 * joins or splits them.
	 */
	private String usermore_pic1;

	private String usermore_pic2;

	private String usermore_pic3;

	private String usermore_pic4;

	private String usermore_video;

	private String usermore_edit;

	/**
	 * From here on the accessors hold no logic: a setter accepts null or any text, and the getter
	 * returns exactly what was last set, or null if never set.
	 */
	public String getUsermore_id() {
		return usermore_id;
	}

	public void setUsermore_id(String usermore_id) {
		this.usermore_id = usermore_id;
	}

	public String getUsermore_userid() {
		return usermore_userid;
	}

	public void setUsermore_userid(String usermore_userid) {
		this.usermore_userid = usermore_userid;
	}

	public String getUsermore_username() {
		return usermore_username;
	}

	public void setUsermore_username(String usermore_username) {
		this.usermore_username = usermore_username;
	}

	public String getUsermore_zhiwu() {
		return usermore_zhiwu;
	}

	public void setUsermore_zhiwu(String usermore_zhiwu) {
		this.usermore_zhiwu = usermore_zhiwu;
	}

	public String getUsermore_zizhi1() {
		return usermore_zizhi1;
	}

	public void setUsermore_zizhi1(String usermore_zizhi1) {
		this.usermore_zizhi1 = usermore_zizhi1;
	}

	public String getUsermore_zizhi2() {
		return usermore_zizhi2;
	}

	public void setUsermore_zizhi2(String usermore_zizhi2) {
		this.usermore_zizhi2 = usermore_zizhi2;
	}

	public String getUsermore_zizhi3() {
		return usermore_zizhi3;
	}

	public void setUsermore_zizhi3(String usermore_zizhi3) {
		this.usermore_zizhi3 = usermore_zizhi3;
	}

	public String getUsermore_zizhi4() {
		return usermore_zizhi4;
	}

	public void setUsermore_zizhi4(String usermore_zizhi4) {
		this.usermore_zizhi4 = usermore_zizhi4;
	}

	public String getUsermore_zizhi5() {
		return usermore_zizhi5;
	}

	public void setUsermore_zizhi5(String usermore_zizhi5) {
		this.usermore_zizhi5 = usermore_zizhi5;
	}

	public String getUsermore_shanchang1() {
		return usermore_shanchang1;
	}

	public void setUsermore_shanchang1(String usermore_shanchang1) {
		this.usermore_shanchang1 = usermore_shanchang1;
	}

	public String getUsermore_shanchang2() {
		return usermore_shanchang2;
	}

	public void setUsermore_shanchang2(String usermore_shanchang2) {
		this.usermore_shanchang2 = usermore_shanchang2;
	}

	public String getUsermore_shanchang3() {
		return usermore_shanchang3;
	}

	public void setUsermore_shanchang3(String usermore_shanchang3) {
		this.usermore_shanchang3 = usermore_shanchang3;
	}

	public String getUsermore_shanchang4() {
		return usermore_shanchang4;
	}

	public void setUsermore_shanchang4(String usermore_shanchang4) {
		this.usermore_shanchang4 = usermore_shanchang4;
	}

	public String getUsermore_shanchang5() {
		return usermore_shanchang5;
	}

	public void setUsermore_shanchang5(String usermore_shanchang5) {
		this.usermore_shanchang5 = usermore_shanchang5;
	}

	public String getUsermore_linian1() {
		return usermore_linian1;
	}

	public void setUsermore_linian1(String usermore_linian1) {
		this.usermore_linian1 = usermore_linian1;
	}

	public String getUsermore_linian2() {
		return usermore_linian2;
	}

	public void setUsermore_linian2(String usermore_linian2) {
		this.usermore_linian2 = usermore_linian2;
	}

	public String getUsermore_linian3() {
		return usermore_linian3;
	}

	public void setUsermore_linian3(String usermore_linian3) {
		this.usermore_linian3 = usermore_linian3;
	}

	public String getUsermore_phone() {
		return usermore_phone;
	}

	public void setUsermore_phone(String usermore_phone) {
		this.usermore_phone = usermore_phone;
	}

	public String getUsermore_class() {
		return usermore_class;
	}

	public void setUsermore_class(String usermore_class) {
		this.usermore_class = usermore_class;
	}

	public String getUsermore_bgpic() {
		return usermore_bgpic;
	}

	public void setUsermore_bgpic(String usermore_bgpic) {
		this.usermore_bgpic = usermore_bgpic;
	}

	public String getUsermore_pic1() {
		return usermore_pic1;
	}

	public void setUsermore_pic1(String usermore_pic1) {
		this.usermore_pic1 = usermore_pic1;
	}

	public String getUsermore_pic2() {
		return usermore_pic2;
	}

	public void setUsermore_pic2(String usermore_pic2) {
		this.usermore_pic2 = usermore_pic2;
	}

	public String getUsermore_pic3() {
		return usermore_pic3;
	}

	public void setUsermore_pic3(String usermore_pic3) {
		this.usermore_pic3 = usermore_pic3;
	}

	public String getUsermore_pic4() {
		return usermore_pic4;
	}

	public void setUsermore_pic4(String usermore_pic4) {
		this.usermore_pic4 = usermore_pic4;
	}

	public String getUsermore_video() {
		return usermore_video;
	}

	public void setUsermore_video(String usermore_video) {
		this.usermore_video = usermore_video;
	}

	public String getUsermore_edit() {
		return usermore_edit;
	}

	/**
	 * Like every other setter, this overwrites without merging, so filling a record twice keeps
	 * only the second values.
	 */
	public void setUsermore_edit(String usermore_edit) {
		this.usermore_edit = usermore_edit;
	}

}
