/*
 * Binds a list of MyShareBean records to item_sharelist rows. Each row shows the bean's name with
 * a fixed suffix, and its creation date as year-month-day. The list starts unset and is supplied
 * through setDatas, which also triggers a redraw. Rows are recycled through a Holder kept in the
 * view's tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MyShareBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 我的分享adapter
 */
public class MyShareListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Null until setDatas is called; the field holds the caller's list reference itself.
     */
    private List<MyShareBean> datas;

    public MyShareListAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows and getView never reads the
        // list before setDatas.
        return null == datas ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is offered; its Holder caches both text
        // views so later binds skip the findViewById lookups.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_sharelist,null);
            convertView.setTag(new Holder(convertView));
        }

        Holder holder = (Holder) convertView.getTag();
        // Relies on position being below datas.size(), which getCount guarantees.
        MyShareBean shareBean = datas.get(position);

        holder.content.setText(shareBean.getBaodan_name() + "保险调查单");
        // creation time is in seconds; append "000" to get milliseconds
        String time = shareBean.getBaodan_createtime() + "000";
        Calendar ca = Calendar.getInstance();    //得到日历
        // Long.parseLong throws NumberFormatException unless the joined string is numeric; for
        // example a creation time of 1500000000 becomes 1500000000000 milliseconds.
        ca.setTime(new Date(Long.parseLong(time)));

        StringBuffer sb = new StringBuffer();

        sb.append(ca.get(Calendar.YEAR));
        sb.append("-");
        // Calendar.MONTH is zero-based, so 1 is added: January reads 0 and prints as 1. No field
        // is zero-padded, so month 3 and day 5 print as 3 and 5.
        sb.append(ca.get(Calendar.MONTH) + 1);
        sb.append("-");
        sb.append(ca.get(Calendar.DATE));

        holder.time.setText(sb.toString());


        return convertView;
    }


    private class Holder {
        private TextView content;
        private TextView time;

        public Holder(View convertView) {
            this.content = (TextView) convertView.findViewById(R.id.item_share_title);
            this.time = (TextView) convertView.findViewById(R.id.item_share_time);
        }
    }

    /**
     * Replaces the whole list and asks the list view to rebind; passing null empties it.
     */
    public void setDatas(List<MyShareBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
