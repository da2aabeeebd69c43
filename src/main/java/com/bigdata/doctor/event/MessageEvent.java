/*
 * Process-wide singleton that relays IM messages to java.util.Observable observers. The first
 * getInstance call builds it, and building it registers it once with TIMManager. Each incoming
 * message is then pushed to observers one at a time.
 */
package com.bigdata.doctor.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 监听IM 新消息，采用观察者模式：每条新消息以 TIMMessage 通知观察者
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent messageEvent;

    private MessageEvent() {
        // Creating the instance registers it with TIMManager as a new-message listener.
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (null == messageEvent) {
            synchronized (MessageEvent.class) {
                if (null == messageEvent) {
                    messageEvent = new MessageEvent();
                }
            }
        }
        return messageEvent;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            // setChanged is required before every notifyObservers, because Observable clears the
            // changed flag after each notification and would otherwise skip later messages in the
            // same batch.
            setChanged();
            notifyObservers(message);
        }
        return false;
    }
}
