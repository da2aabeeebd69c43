/*
 * A data holder filled field by field through setters. Every value, including the price and the
 * seen flag, is kept as a string, so callers convert them themselves. Parts are nested beans of
 * the same shape stored in childs, which is null until it is set.
 */
package com.bigdata.doctor.bean.fpage;

import java.util.List;

/**
 * A big class ("roombig") with its parts: title, picture, text, price in diamonds, the file to play,
 * and whether this user has seen (paid for) it; childs are its parts.
 */
public class RealAvInfoBean {
    private String roombig_title;
    private String roombig_pic;
    private String roombig_con;
    private String roombig_money;
    private String roombig_fileId;
    /**
     * A string flag, not a boolean; the values it takes come from the data source.
     */
    private String is_see;
    /**
     * Each part is a childsBean, which inherits every field including its own childs list, so a
     * part can itself hold parts.
     */
    private List<childsBean> childs;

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

    public String getRoombig_money() {
        return roombig_money;
    }

    public void setRoombig_money(String roombig_money) {
        this.roombig_money = roombig_money;
    }

    public String getRoombig_fileId() {
        return roombig_fileId;
    }

    public void setRoombig_fileId(String roombig_fileId) {
        this.roombig_fileId = roombig_fileId;
    }

    public String getIs_see() {
        return is_see;
    }

    public void setIs_see(String is_see) {
        this.is_see = is_see;
    }

    public List<childsBean> getChilds() {
        return childs;
    }

    public void setChilds(List<childsBean> childs) {
        this.childs = childs;
    }

    /** A part of the big class: the same fields. */
    public static class childsBean extends RealAvInfoBean {
    }
}
