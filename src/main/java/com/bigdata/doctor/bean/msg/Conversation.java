/*
 * Represents one chat conversation for list display, identified by its identify string and
 * TIMConversationType. Equality and hashing use only these two keys. Natural ordering uses
 * LastMessageTime, so sorting a list puts the most recent conversation first. Display data such as
 * name, nikeName, avatar, unread count and summary are plain mutable fields that affect neither.
 */
package com.bigdata.doctor.bean.msg;

import com.tencent.TIMConversationType;

import java.io.Serializable;

public class Conversation implements Comparable, Serializable {
    /**
     * 会话类型
     */
    protected TIMConversationType type;
    /**
     * 会话id
     */
    protected String identify;
    /**
     * 会话名称
     */
    protected String name;
    protected String nikeName;
    /**
     * 最后一条消息的时间
     */
    public long LastMessageTime;
    /**
     * 未读消息数量
     */
    public long UnreadNum;
    /**
     * 聊天框头像
     */
    public String Avatar;

    public String LastMessageSummary;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentify() {
        return this.identify;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Conversation that = (Conversation) o;
            return this.identify.equals(that.identify) && this.type == that.type;
        } else {
            return false;
        }
    }

    /**
     * Combines identify and type with the usual 31 multiplier, matching equals. Both must be
     * non-null, so an object built with the no-argument constructor throws NullPointerException
     * here, and in equals, until they are set.
     */
    public int hashCode() {
        int result = this.identify.hashCode();
        result = 31 * result + this.type.hashCode();
        return result;
    }

    public int compareTo(Object another) {
        if (another instanceof Conversation) {
            Conversation anotherConversation = (Conversation) another;
            // Subtracts in reverse order to sort newest first: this at 100 and another at 200
            // gives a gap of 100, so 1 is returned and this sorts after another. Returning only
            // the sign, rather than casting the long gap to int, keeps large gaps from flipping
            // sign.
            long timeGap = anotherConversation.LastMessageTime - this.LastMessageTime;
            return timeGap > 0L ? 1 : (timeGap < 0L ? -1 : 0);
        } else {
            // The raw Comparable accepts any object, so arguments that are not Conversation are
            // rejected here.
            throw new ClassCastException();
        }
    }

    public TIMConversationType getType() {
        return this.type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public Conversation() {
    }

    public Conversation(String identify, TIMConversationType type, String name) {
        this.identify = identify;
        this.type = type;
        this.name = name;
    }

    public long getLastMessageTime() {
        return LastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        LastMessageTime = lastMessageTime;
    }

    public long getUnreadNum() {
        return UnreadNum;
    }

    public void setUnreadNum(long unreadNum) {
        UnreadNum = unreadNum;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getLastMessageSummary() {
        return LastMessageSummary;
    }

    public void setLastMessageSummary(String lastMessageSummary) {
        LastMessageSummary = lastMessageSummary;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
}
