package com.bigdata.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 会话列表（直播间私信）：头像、昵称、最后一条消息、时间、未读数
 */
public class ConversationAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;
    private List<Conversation> conversations;

    public ConversationAdapter(Context context, int resource, List<Conversation> objects) {
        this.context = context;
        this.resourceId = resource;
        this.conversations = objects;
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
            convertView = LayoutInflater.from(context).inflate(resourceId, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.lastMessage = (TextView) convertView.findViewById(R.id.last_message);
            holder.time = (TextView) convertView.findViewById(R.id.message_time);
            holder.unread = (TextView) convertView.findViewById(R.id.unread_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = conversations.get(position);
        holder.name.setText(nameOf(conversation));
        holder.lastMessage.setText(conversation.getLastMessageSummary());
        holder.time.setText(conversation.getLastMessageTime() > 0 ? TimeUtil.getChatTimeStr(conversation.getLastMessageTime()) : "");
        showUnread(holder.unread, conversation.getUnreadNum());
        ImageLoader.getInstance().displayImage(conversation.getAvatar(), holder.avatar);
        return convertView;
    }

    /** 昵称为空时显示对方账号 */
    public static String nameOf(Conversation conversation) {
        String nick = conversation.getNikeName();
        return nick != null && !nick.isEmpty() ? nick : conversation.getName();
    }

    /** 未读数：0 不显示 */
    public static void showUnread(TextView unread, long num) {
        unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(num));
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView lastMessage;
        TextView time;
        TextView unread;
    }
}
