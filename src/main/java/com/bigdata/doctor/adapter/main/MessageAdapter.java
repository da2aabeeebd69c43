/*
 * Reuses the conversation list adapter as it is, binding it to the message page row layout and to
 * that layout's head, name, info and time view ids, passed in that order.
 */
package com.bigdata.doctor.adapter.main;

import android.content.Context;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.ConversationAdapter;
import com.bigdata.doctor.bean.msg.Conversation;

import java.util.List;

/**
 * 消息页的会话列表：与直播间私信的会话列表相同，用消息页的行布局
 */
public class MessageAdapter extends ConversationAdapter {

    public MessageAdapter(Context context, List<Conversation> conversations) {
        super(context, R.layout.activity_msg_item, conversations, R.id.msg_head, R.id.msg_name, R.id.msg_info, R.id.msg_time);
    }
}
