/*
 * Turns the IM SDK's refresh callback into java.util.Observable notifications: the constructor
 * registers the instance as the TIMManager refresh listener, and each onRefresh passes the event
 * on to every added Observer without an argument.
 */
package com.bigdata.doctor.event;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.List;
import java.util.Observable;

/**
 * 监听IM 刷新对话列表，采用观察者模式
 */
public class RefreshConEvent extends Observable implements TIMRefreshListener {

    private static RefreshConEvent refreshEvect;

    public RefreshConEvent() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static RefreshConEvent getInstance() {
        if (null == refreshEvect) {
            synchronized (RefreshConEvent.class) {
                if (null == refreshEvect) {
                    refreshEvect = new RefreshConEvent();
                }
            }
        }

        return refreshEvect;
    }

    @Override
    public void onRefresh() {
        // The changed flag must be set first, because notifyObservers does nothing while it is
        // clear.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {}

}
