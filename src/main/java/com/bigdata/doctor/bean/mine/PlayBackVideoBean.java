/*
 * Holds a single replay URL string, set and read unchanged.
 */
package com.bigdata.doctor.bean.mine;

/**
 * One play address of a replay (an entry of "showVideo.playSet").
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
