/*
 * Holds one live-room chat line: the sender name, the message text in the field named context, a
 * type code and a face URL.
 */
package com.bigdata.doctor.bean;

/**
 * 直播间聊天消息
 * type: 0 普通文本，1 成员加入，76000 特殊消息
 */
public class ChatEntity {
    private String senderName;
    private String context;
    /**
     * A plain int with no checking, so any value can be stored.
     */
    private int type;
    private String face_url;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }
}
