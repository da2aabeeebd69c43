/*
 * Wraps a received custom IM message. It reads the first element's bytes as UTF-8 JSON and maps
 * the JSON's type field onto the enum. Any parse or lookup failure leaves INVALID. Displaying it
 * only clears the chat row, and its summary is an empty string.
 */
package com.bigdata.doctor.bean.msg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigdata.doctor.adapter.ChatAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;

/**
 * 自定义消息（如"正在输入"）：数据为 JSON {"type":"TYPING"}，不认识的为 INVALID，不在聊天中显示
 */
public class CustomMessage extends Message {

    public enum Type {
        TYPING,
        INVALID,
    }

    private Type type = Type.INVALID;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        try {
            JSONObject json = JSON.parseObject(new String(elem.getData(), Charset.forName("UTF-8")));
            // valueOf throws on an unknown name, and a missing field or bad JSON also lands in the
            // catch, so anything unrecognised becomes INVALID.
            type = Type.valueOf(json.getString("type"));
        } catch (Exception e) {
            type = Type.INVALID;
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void save() {
        // nothing to keep
    }
}
