/*
 * Holds one audio lesson entry as plain mutable state: each private String field is written by its
 * setter and read back unchanged by its getter, with no checks or conversion. All eight values are
 * kept as text, including the numeric-looking id, lesson id, play count, creation time and display
 * values, so any arithmetic or ordering on them needs parsing by the caller. Every field stays
 * null until its setter runs.
 */
package com.bigdata.doctor.bean.baoclass;

/**
 * @desc : 课程列表
 */
public class LessonListBean {
    /** "audio_id": "1", **/
    private String audio_id;
    /** "audio_lessonid": "1", **/
    private String audio_lessonid;
    /** "audio_title": "雅安天气", **/
    private String audio_title;
    /** "audio_summary": "not mine", **/
    private String audio_summary;
    /** "audio_url": 音频地址, **/
    private String audio_url;
    /** "audio_playnum": "1", **/
    private String audio_playnum;
    /** "audio_createtime": "1457190158", **/
    private String audio_createtime;
    /** "audio_display": "100" **/
    private String audio_display;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_lessonid() {
        return audio_lessonid;
    }

    public void setAudio_lessonid(String audio_lessonid) {
        this.audio_lessonid = audio_lessonid;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getAudio_summary() {
        return audio_summary;
    }

    public void setAudio_summary(String audio_summary) {
        this.audio_summary = audio_summary;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    /**
     * The play count comes back as text, and comparing two such strings orders them by character,
     * so "10" sorts before "9" unless both are parsed first.
     */
    public String getAudio_playnum() {
        return audio_playnum;
    }

    public void setAudio_playnum(String audio_playnum) {
        this.audio_playnum = audio_playnum;
    }

    public String getAudio_createtime() {
        return audio_createtime;
    }

    public void setAudio_createtime(String audio_createtime) {
        this.audio_createtime = audio_createtime;
    }

    public String getAudio_display() {
        return audio_display;
    }

    public void setAudio_display(String audio_display) {
        this.audio_display = audio_display;
    }
}
