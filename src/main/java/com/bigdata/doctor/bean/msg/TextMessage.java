/*
 * Wraps a text IM message, either a received one or one built from a string as a new TIMMessage
 * with a single text element. Its summary joins the text of all text elements in order, and
 * showMessage puts that summary into a new TextView inside the bubble.
 */
package com.bigdata.doctor.bean.msg;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigdata.doctor.adapter.ChatAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Cleared first because the holder may be reused for another message.
        clearView(viewHolder);
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setText(getSummary());
        RelativeLayout bubble = getBubbleView(viewHolder);
        bubble.addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            // Non-text elements are skipped, so a mixed message shows only its text parts.
            if (message.getElement(i) instanceof TIMTextElem) {
                result.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return result.toString();
    }

    @Override
    public void save() {
        // text has no file to keep
    }
}
