/*
 * Lists meeting rooms in a ListView. Each row shows a background picture, loaded from a fixed
 * server prefix joined with the room's picture name, and the room title. Tapping a row passes that
 * room's bean to the listener from setOnItemVideoClick, if one was set. No ViewHolder is kept, so
 * the child views are looked up again on every bind.
 */
package com.bigdata.doctor.adapter.twpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.HuiYiRoomBean;
import com.bigdata.doctor.face.XListViewRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 会议室列表
 */
public class InterViewAdapter extends BaseAdapter {
    /**
     * May be null, which getCount treats as no rows.
     */
    private List<HuiYiRoomBean> list;
    private Context context;
    private XListViewRes.onTvShowClick tvShowClick;

    public InterViewAdapter(List<HuiYiRoomBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData(List<HuiYiRoomBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemVideoClick(XListViewRes.onTvShowClick tvShowClick) {
        this.tvShowClick = tvShowClick;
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
        // Recycled rows skip inflation, but their children are still found with findViewById every
        // time.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.frag_ask_item_new_view, null);
        }
        final HuiYiRoomBean bean = list.get(position);
        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + bean.getRoom_background(),
                (ImageView) converView.findViewById(R.id.ask_item_img));
        ((TextView) converView.findViewById(R.id.ask_item_tv)).setText(bean.getRoompass_title());
        // Binding the listener again on each call keeps a recycled row pointing at its current
        // room.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set.
                if (tvShowClick != null) {
                    tvShowClick.onTvItemClick(bean);
                }
            }
        });
        return converView;
    }
}
