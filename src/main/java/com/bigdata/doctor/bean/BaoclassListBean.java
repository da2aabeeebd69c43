/*
 * Holds one lesson list entry: ten String fields prefixed lesson_ plus one int, each reached
 * through a getter and setter with no checks or conversion. Unlike most beans in this package it
 * does not implement Serializable, so it cannot be put into a Bundle or Intent as a Serializable
 * extra.
 */
package com.bigdata.doctor.bean;

public class BaoclassListBean {
    /**
     * Counts such as lesson_looknum and lesson_buynum, and lesson_createtime, are kept as Strings;
     * nothing here parses them, so null or non-numeric values pass through unchanged.
     */
    private String lesson_id;
    private String lesson_userid;
    private String lesson_pic;
    private String lesson_title;
    private String lesson_summary;
    private String lesson_looknum;
    private String lesson_zuan;
    private String lesson_buynum;
    private String lesson_createtime;
    private String lesson_display;
    /**
     * The only primitive field; it reads 0 when never set, whereas the String fields read null.
     */
    private int ispay;

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_userid() {
        return lesson_userid;
    }

    public void setLesson_userid(String lesson_userid) {
        this.lesson_userid = lesson_userid;
    }

    public String getLesson_pic() {
        return lesson_pic;
    }

    public void setLesson_pic(String lesson_pic) {
        this.lesson_pic = lesson_pic;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }

    public String getLesson_summary() {
        return lesson_summary;
    }

    public void setLesson_summary(String lesson_summary) {
        this.lesson_summary = lesson_summary;
    }

    public String getLesson_looknum() {
        return lesson_looknum;
    }

    public void setLesson_looknum(String lesson_looknum) {
        this.lesson_looknum = lesson_looknum;
    }

    public String getLesson_zuan() {
        return lesson_zuan;
    }

    public void setLesson_zuan(String lesson_zuan) {
        this.lesson_zuan = lesson_zuan;
    }

    public String getLesson_buynum() {
        return lesson_buynum;
    }

    public void setLesson_buynum(String lesson_buynum) {
        this.lesson_buynum = lesson_buynum;
    }

    public String getLesson_createtime() {
        return lesson_createtime;
    }

    public void setLesson_createtime(String lesson_createtime) {
        this.lesson_createtime = lesson_createtime;
    }

    public String getLesson_display() {
        return lesson_display;
    }

    public void setLesson_display(String lesson_display) {
        this.lesson_display = lesson_display;
    }

    public int getIspay() {
        return ispay;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

}
