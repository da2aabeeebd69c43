/*
 * Holds one live video consultation entry: the id, title, cover picture and summary as text, and
 * the amount as an int. Each field sits behind a plain getter and setter, and nothing is checked
 * or converted.
 */
package com.bigdata.doctor.bean.fpage;

/**
 * @desc : 视频直播约诊bean
 */
public class RealAvBean {
    // "roombig_id": "1",
    private String roombig_id;
    // "roombig_title": "高血压糖尿病，我该怎么办？",
    private String roombig_title;
    // "roombig_pic":封面图"
    private String roombig_pic;
    // "roombig_con":直播简介"
    private String roombig_con;
    // "roombig_money": 金额
    private int roombig_money;

    /**
     * The amount is the only numeric field. It reads 0 until set, which cannot be told apart from
     * a real zero amount.
     */
    public int getRoombig_money() {
        return roombig_money;
    }

    public void setRoombig_money(int roombig_money) {
        this.roombig_money = roombig_money;
    }

    public String getRoombig_id() {
        return roombig_id;
    }

    public void setRoombig_id(String roombig_id) {
        this.roombig_id = roombig_id;
    }

    public String getRoombig_title() {
        return roombig_title;
    }

    public void setRoombig_title(String roombig_title) {
        this.roombig_title = roombig_title;
    }

    public String getRoombig_pic() {
        return roombig_pic;
    }

    public void setRoombig_pic(String roombig_pic) {
        this.roombig_pic = roombig_pic;
    }

    public String getRoombig_con() {
        return roombig_con;
    }

    public void setRoombig_con(String roombig_con) {
        this.roombig_con = roombig_con;
    }

}
