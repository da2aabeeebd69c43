/*
 * Shows a list of paid lessons, each row with a cover picture, title, summary, price or bought
 * label, and buyer count. The list starts null and shows zero rows until setDatas supplies data
 * and requests a redraw. getItem and getItemId return placeholders, so callers read rows from
 * their own copy of the list. Pictures load through Universal Image Loader from a fixed server
 * prefix joined to the bean's picture path.
 */
package com.bigdata.doctor.adapter.baoclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.BaoclassListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BaoclassAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<BaoclassListBean> datas;

    public BaoclassAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never reads datas before setDatas runs.
        return datas==null?0:datas.size();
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
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_baoclass,null);
            // The Holder is built once per inflated view and stored as its tag, so recycled views
            // reuse the looked-up children.
            convertView.setTag(new Holder(convertView));
        }
        Holder holder= (Holder) convertView.getTag();
        BaoclassListBean bean=datas.get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if (bean!=null){
            // The picture path is appended with no separator, so it is expected to start with a
            // slash.
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application"+bean.getLesson_pic(),holder.pic);
            holder.title.setText(bean.getLesson_title());
            holder.desc.setText(bean.getLesson_summary());
            // An ispay of 0 shows the diamond price to watch; any other value shows the bought
            // label.
            if (bean.getIspay()==0){
                holder.price.setText("观看支付"+bean.getLesson_zuan()+"钻");
            }else {
                holder.price.setText("已购买");
            }
            holder.payCount.setText(bean.getLesson_buynum()+"人购买");
        }
        return convertView;
    }

    public void setDatas(List<BaoclassListBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    private class Holder{
        private ImageView pic;
        private TextView title;
        private TextView desc;
        private TextView payCount;
        private TextView price;

        public Holder(View convertView) {
            pic= (ImageView) convertView.findViewById(R.id.item_baoclass_pic);
            title= (TextView) convertView.findViewById(R.id.item_baoclass_title);
            desc= (TextView) convertView.findViewById(R.id.item_baoclass_desc);
            price= (TextView) convertView.findViewById(R.id.item_baoclass_price);
            payCount= (TextView) convertView.findViewById(R.id.item_baoclass_paycount);
        }
    }
}
