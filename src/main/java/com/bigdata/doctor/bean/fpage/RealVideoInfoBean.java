package com.bigdata.doctor.bean.fpage;

/**
 * 大会播的播放地址（roombig.playSet 的一项）
 */
public class RealVideoInfoBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
