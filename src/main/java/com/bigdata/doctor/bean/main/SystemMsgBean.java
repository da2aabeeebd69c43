/*
 * Holds one system message as two strings; the date is stored unparsed, and SystemMsgAdapter
 * formats it with TimeUtil.getTime when it is displayed.
 */
package com.bigdata.doctor.bean.main;

/**
 * 系统消息（message_list.php 的一项）
 */
public class SystemMsgBean {
    private String message_content;
    private String message_date;

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_date() {
        return message_date;
    }

    public void setMessage_date(String message_date) {
        this.message_date = message_date;
    }
}
