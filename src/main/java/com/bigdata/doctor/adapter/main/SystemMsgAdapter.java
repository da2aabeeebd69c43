/*
 * Shows system messages in a ListView, one row per SystemMsgBean with its formatted date and
 * content. Rows are inflated once and then recycled through a ViewHolder stored as the view's tag.
 * setData replaces the list and triggers a redraw.
 */
package com.bigdata.doctor.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.main.SystemMsgBean;
import com.bigdata.doctor.utils.time.TimeUtil;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMsgAdapter extends BaseAdapter {

    /**
     * May be null, which getCount treats as an empty list.
     */
    private List<SystemMsgBean> msgBeans;
    private Context context;

    public SystemMsgAdapter(List<SystemMsgBean> msgBeans, Context context) {
        this.msgBeans = msgBeans;
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, and passing null empties the view.
     */
    public void setData(List<SystemMsgBean> msgBeans) {
        this.msgBeans = msgBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgBeans != null ? msgBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return msgBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout params of the row layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_system_list_item, null);
            holder.sys_msg_time = (TextView) convertView.findViewById(R.id.sys_msg_time);
            holder.sys_msg_img = (ImageView) convertView.findViewById(R.id.sys_msg_img);
            holder.sys_msg_tv = (TextView) convertView.findViewById(R.id.sys_msg_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's views are refreshed on every call because a recycled row still shows the
        // previous item's text.
        SystemMsgBean bean = msgBeans.get(position);
        holder.sys_msg_time.setText(TimeUtil.getTime(bean.getMessage_date()));
        holder.sys_msg_tv.setText(bean.getMessage_content());
        return convertView;
    }

    class ViewHolder {
        private TextView sys_msg_time;
        private ImageView sys_msg_img;
        private TextView sys_msg_tv;
    }
}
