/*
 * Holds one news list entry: id, picture, title, date and summary, plus a read marker and two
 * flags. firstFlag is reachable through two accessor pairs, getFirstFlag/setFirstFlag and
 * getFirstTitle/setFirstTitle. Both pairs read and write the same field, so a write through either
 * pair shows up in both. newsFlag starts false and firstFlag starts at 0.
 */
package com.bigdata.doctor.bean.fpage;

import java.io.Serializable;

/**
 * @desc : 资讯列表bean
 */
public class SafeNewsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    // "news_id": "1",
    private int news_id;
    // "news_pic": "图片地址",
    private String news_pic;
    // "news_title": "第一届中国小伙伴见面会",
    private String news_title;
    // "news_date":"date"
    private String news_date;
    // "news_summary": "简介"
    private String news_summary;
    // 是否已阅读，顾问端 0:未读；1：读过
    private String news_hits;
    // 是不是发布的第一条咨询，0：不是第一条，1：是第一条
    private int firstFlag;
    // 是否显示咨询的标志
    private boolean newsFlag = false;

    public int getFirstFlag() {
        return firstFlag;
    }

    public void setFirstFlag(int firstFlag) {
        this.firstFlag = firstFlag;
    }

    public String getNews_summary() {
        return news_summary;
    }

    public void setNews_summary(String news_summary) {
        this.news_summary = news_summary;
    }

    /**
     * The read marker is kept as text, so its 0/1 values must be compared as strings.
     */
    public String getNews_hits() {
        return news_hits;
    }

    public void setNews_hits(String news_hits) {
        this.news_hits = news_hits;
    }

    public boolean getNewsFlag() {
        return newsFlag;
    }

    public void setNewsFlag(boolean newsFlag) {
        this.newsFlag = newsFlag;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getNews_pic() {
        return news_pic;
    }

    public void setNews_pic(String news_pic) {
        this.news_pic = news_pic;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }

    /**
     * Reads firstFlag, the same field getFirstFlag returns; no separate title field exists.
     */
    public int getFirstTitle() {
        return firstFlag;
    }

    public void setFirstTitle(int firstTitle) {
        this.firstFlag = firstTitle;
    }

}
