/*
 * Groups what one chat row needs: the peer's identifier, avatar URL and nickname, the last
 * TIMMessage, its TIMConversation and an unread count. The five-argument constructor fills
 * everything except unReadNum, which stays 0 until setUnReadNum is called; the no-argument
 * constructor leaves every field at its default for setter-based filling.
 */
package com.bigdata.doctor.bean;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.io.Serializable;

public class ChatSingleBean implements Serializable {

    private String identifer;
    private String faceUrl;
    private String nikename;
    private TIMMessage lastMsg;
    private TIMConversation timConver;

    /**
     * A long kept apart from timConver; nothing here derives it from the conversation, so a caller
     * must set it separately.
     */
    private long unReadNum;

    public String getIdentifer() {
        return identifer;
    }

    public void setIdentifer(String identifer) {
        this.identifer = identifer;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public TIMConversation getTimConver() {
        return timConver;
    }

    public void setTimConver(TIMConversation timConver) {
        this.timConver = timConver;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public ChatSingleBean(String identifer, String faceUrl, String nikename, TIMMessage lastMsg, TIMConversation timconver) {
        this.identifer = identifer;
        this.faceUrl = faceUrl;
        this.nikename = nikename;
        this.lastMsg = lastMsg;
        this.timConver = timconver;
    }

    public ChatSingleBean() {
    }

}
