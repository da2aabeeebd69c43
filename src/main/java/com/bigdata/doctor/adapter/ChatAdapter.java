/*
 * List adapter for a chat screen. It inflates one row layout for every message, caches the row's
 * views in a ViewHolder, and hands the holder to the message itself, which decides which side,
 * panels, avatars and status views to show. The message list is swapped as a whole through
 * setData.
 */
package com.bigdata.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.msg.Message;

import java.util.List;

/**
 * 聊天界面的消息列表，每行由消息自己填充（Message.showMessage）
 */
public class ChatAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;
    /**
     * May be null, which getCount treats as an empty list.
     */
    private List<Message> messages;

    public ChatAdapter(Context context, int resource, List<Message> objects) {
        this.context = context;
        this.resourceId = resource;
        this.messages = objects;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws.
     */
    public void setData(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the row layout's own root layout params are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) convertView.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) convertView.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout) convertView.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) convertView.findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) convertView.findViewById(R.id.sending);
            viewHolder.error = (ImageView) convertView.findViewById(R.id.sendError);
            viewHolder.sender = (TextView) convertView.findViewById(R.id.sender);
            viewHolder.rightDesc = (TextView) convertView.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = (TextView) convertView.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar = (ImageView) convertView.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (ImageView) convertView.findViewById(R.id.rightAvatar);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows keep the previous message's view state, so showMessage must set every
            // view it relies on.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        messages.get(position).showMessage(viewHolder, context);
        return convertView;
    }

    /**
     * Fields are public so that Message, which lives in another package and receives this holder
     * in showMessage, can reach them.
     */
    public class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView systemMessage;
        public TextView rightDesc;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
    }
}
