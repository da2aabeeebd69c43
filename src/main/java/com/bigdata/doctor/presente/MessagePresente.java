/*
 * Forwards events from two observable singletons to a TimMessageFace. A MessageEvent update
 * carries a TIMMessage that is handed to onNewMsg, and a RefreshConEvent update triggers
 * onRefreshCon. Registration happens in the constructor.
 */
package com.bigdata.doctor.presente;

import com.bigdata.doctor.event.MessageEvent;
import com.bigdata.doctor.event.RefreshConEvent;
import com.bigdata.doctor.face.TimMessageFace;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

public class MessagePresente implements Observer {

    public TimMessageFace messageFace;
    public MessagePresente(TimMessageFace messageFace) {
        // Registered in the constructor; nothing removes these observers.
        MessageEvent.getInstance().addObserver(this);
        RefreshConEvent.getInstance().addObserver(this);
        this.messageFace = messageFace;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent){
            // Assumes MessageEvent notifies with a TIMMessage; any other non-null payload throws
            // ClassCastException.
            TIMMessage message = (TIMMessage) data;
            messageFace.onNewMsg(message);
        }else  if (observable instanceof RefreshConEvent){
            messageFace.onRefreshCon();
        }
    }

}
