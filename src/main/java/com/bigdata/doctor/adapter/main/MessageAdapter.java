package com.bigdata.doctor.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.ConversationAdapter;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息页的会话列表：头像、昵称、最后一条消息、时间、未读数
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<Conversation> conversations;

    public MessageAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    public void setData(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations != null ? conversations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_msg_item, null);
            holder = new ViewHolder();
            holder.msg_head = (ImageView) convertView.findViewById(R.id.msg_head);
            holder.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
            holder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
            holder.msg_info = (TextView) convertView.findViewById(R.id.msg_info);
            holder.unread_num = (TextView) convertView.findViewById(R.id.unread_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = conversations.get(position);
        holder.msg_name.setText(ConversationAdapter.nameOf(conversation));
        holder.msg_info.setText(conversation.getLastMessageSummary());
        holder.msg_time.setText(conversation.getLastMessageTime() > 0 ? TimeUtil.getChatTimeStr(conversation.getLastMessageTime()) : "");
        ConversationAdapter.showUnread(holder.unread_num, conversation.getUnreadNum());
        ImageLoader.getInstance().displayImage(conversation.getAvatar(), holder.msg_head);
        return convertView;
    }

    private static class ViewHolder {
        ImageView msg_head;
        TextView msg_name;
        TextView msg_time;
        TextView msg_info;
        TextView unread_num;
    }
}
