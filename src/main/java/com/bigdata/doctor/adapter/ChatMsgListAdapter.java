/*
 * Each row shows the sender name, a colon and the message. Rows are recycled through a two-field
 * ViewHolder, and the shared list is read fresh at each bind.
 */
package com.bigdata.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.ChatEntity;

import java.util.List;

/**
 * 直播间聊天列表，持有界面的消息列表引用，界面改动列表后调用 notifyDataSetChanged
 */
public class ChatMsgListAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;
    /**
     * Same list object the caller mutates; null counts as empty in getCount.
     */
    private List<ChatEntity> list;

    public ChatMsgListAdapter(Context context, ListView listView, List<ChatEntity> list) {
        this.context = context;
        this.listView = listView;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_chatmsg, null);
            holder.text_item = (TextView) converView.findViewById(R.id.text_item);
            holder.sendcontext = (TextView) converView.findViewById(R.id.sendcontext);
            converView.setTag(holder);
        } else {
            // Reused rows get their holder from the tag; the text and colour are reset on each
            // bind, so no earlier row's state shows through.
            holder = (ViewHolder) converView.getTag();
        }
        ChatEntity entity = list.get(position);
        // Appends a full-width colon, e.g. "abc" shows as "abc：".
        holder.text_item.setText(entity.getSenderName() + "：");
        holder.sendcontext.setText(entity.getContext());
        // 加入房间等提示用黄色，普通聊天用白色
        holder.sendcontext.setTextColor(entity.getType() == 0 ? Color.WHITE : Color.YELLOW);
        return converView;
    }

    class ViewHolder {
        private TextView text_item;
        private TextView sendcontext;
    }
}
