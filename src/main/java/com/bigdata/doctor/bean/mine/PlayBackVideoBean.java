package com.bigdata.doctor.bean.mine;

/**
 * 回播视频的播放地址（showVideo.playSet 的一项）
 */
public class PlayBackVideoBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
