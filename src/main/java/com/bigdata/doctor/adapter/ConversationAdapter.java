/*
 * Binds a list of Conversation objects to rows of a layout the caller chooses. The avatar, name,
 * last-message and time views are found by ids passed to the constructor, so a subclass can reuse
 * the binding with a layout whose ids differ. Views are cached in a ViewHolder, and setData swaps
 * the whole list.
 */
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
 * 会话列表（直播间私信；消息页的 MessageAdapter 用自己的布局）：头像、昵称、最后一条消息、时间、未读数
 */
public class ConversationAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;
    private List<Conversation> conversations;
    private int avatarId, nameId, lastMessageId, timeId;

    public ConversationAdapter(Context context, int resource, List<Conversation> objects) {
        // Default ids for the standard conversation row.
        this(context, resource, objects, R.id.avatar, R.id.name, R.id.last_message, R.id.message_time);
    }

    /** 布局中头像、昵称、最后一条消息、时间的 id；未读数都是 unread_num */
    protected ConversationAdapter(Context context, int resource, List<Conversation> objects,
                                  int avatarId, int nameId, int lastMessageId, int timeId) {
        this.context = context;
        this.resourceId = resource;
        this.conversations = objects;
        this.avatarId = avatarId;
        this.nameId = nameId;
        this.lastMessageId = lastMessageId;
        this.timeId = timeId;
    }

    /**
     * Replaces the list reference and redraws; passing null empties the list.
     */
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
            holder.avatar = (ImageView) convertView.findViewById(avatarId);
            holder.name = (TextView) convertView.findViewById(nameId);
            holder.lastMessage = (TextView) convertView.findViewById(lastMessageId);
            holder.time = (TextView) convertView.findViewById(timeId);
            // The unread badge id is fixed, so any layout given to this adapter must contain
            // R.id.unread_num.
            holder.unread = (TextView) convertView.findViewById(R.id.unread_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = conversations.get(position);
        String nick = conversation.getNikeName();
        holder.name.setText(nick != null && !nick.isEmpty() ? nick : conversation.getName()); // 昵称为空时显示对方账号
        holder.lastMessage.setText(conversation.getLastMessageSummary());
        // A time of 0 or less shows blank instead of a formatted time.
        holder.time.setText(conversation.getLastMessageTime() > 0 ? TimeUtil.getChatTimeStr(conversation.getLastMessageTime()) : "");
        holder.unread.setVisibility(conversation.getUnreadNum() > 0 ? View.VISIBLE : View.GONE); // 未读数：0 不显示
        // Text is set even when the badge is hidden, so a recycled row never shows a stale count
        // once it becomes visible.
        holder.unread.setText(String.valueOf(conversation.getUnreadNum()));
        // Loaded on every bind from the conversation's avatar address.
        ImageLoader.getInstance().displayImage(conversation.getAvatar(), holder.avatar);
        return convertView;
    }

    /**
     * Static, holding only the view references found once per inflated row.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView lastMessage;
        TextView time;
        TextView unread;
    }
}
