/*
 * Holds one hot-content interview item: an id, title, cover image, summary and date, all as text.
 * It can be built in one step with the five-argument constructor, or created empty with the
 * no-argument one and filled by setters. Either way, the getters return exactly what was stored.
 * It is Serializable with a fixed serialVersionUID.
 */
package com.bigdata.doctor.bean.fpage;

import java.io.Serializable;

/**
 * @desc : 热门内容-访谈bean
 */
public class HotInterViewBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String youku_id;// 视频id
    private String youku_title;// 标题
    private String youku_pic;// 封面图
    private String youku_content;// 直播简介
    private String youku_date;// 日期

    public String getYouku_id() {
        return youku_id;
    }

    public void setYouku_id(String youku_id) {
        this.youku_id = youku_id;
    }

    public String getYouku_title() {
        return youku_title;
    }

    public void setYouku_title(String youku_title) {
        this.youku_title = youku_title;
    }

    public String getYouku_pic() {
        return youku_pic;
    }

    public void setYouku_pic(String youku_pic) {
        this.youku_pic = youku_pic;
    }

    public String getYouku_content() {
        return youku_content;
    }

    public void setYouku_content(String youku_content) {
        this.youku_content = youku_content;
    }

    public String getYouku_date() {
        return youku_date;
    }

    public void setYouku_date(String youku_date) {
        this.youku_date = youku_date;
    }

    public HotInterViewBean(String youku_id, String youku_title,
                            String youku_pic, String youku_content, String youku_date) {
        super();
        this.youku_id = youku_id;
        this.youku_title = youku_title;
        this.youku_pic = youku_pic;
        this.youku_content = youku_content;
        this.youku_date = youku_date;
    }

    /**
     * Leaves all five fields null, so the setters must fill them before the getters return
     * anything.
     */
    public HotInterViewBean() {

    }
}
