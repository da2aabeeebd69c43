/*
 * Wraps an IM message by the type of its first element only: Text and Custom each get their own
 * class, and any other type gives null, as does a null message or one whose first element is null.
 */
package com.bigdata.doctor.utils.AvImUtil.MsgUtil;

import com.bigdata.doctor.bean.msg.CustomMessage;
import com.bigdata.doctor.bean.msg.Message;
import com.bigdata.doctor.bean.msg.TextMessage;
import com.tencent.TIMMessage;

/**
 * 消息工厂：按第一个元素的类型生成消息，不支持的类型返回 null
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElement(0) == null) return null;
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
