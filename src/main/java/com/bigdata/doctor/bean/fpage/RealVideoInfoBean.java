/*
 * Holds a single play URL string, set and read as it is.
 */
package com.bigdata.doctor.bean.fpage;

/**
 * One play address of a big-class file (an entry of "playSet").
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
