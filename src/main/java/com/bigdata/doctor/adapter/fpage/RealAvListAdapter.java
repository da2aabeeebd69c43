/*
 * Shows RealAvBean items one per row in a list widget, with a title, image, content and
 * watch-price text. Each row's views are looked up once on inflation and kept in a ViewHolder set
 * as the row's tag. Every bind reads the bean at the position once and copies its fields into
 * those views. setData swaps the list and redraws; the adapter handles no clicks.
 */
package com.bigdata.doctor.adapter.fpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.fpage.RealAvBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RealAvListAdapter extends BaseAdapter {

    private List<RealAvBean> avBeans;
    private Context context;

    public void setData(List<RealAvBean> avBeans) {
        this.avBeans = avBeans;
        notifyDataSetChanged();
    }

    public RealAvListAdapter(List<RealAvBean> avBeans, Context context) {
        this.avBeans = avBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return avBeans != null ? avBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return avBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when no row is offered for reuse; a recycled row already carries its holder
        // as the tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.frag_realav_listitem, null);
            holder.real_my_title = (TextView) converView.findViewById(R.id.real_my_title);
            holder.real_av_img = (ImageView) converView.findViewById(R.id.real_av_img);
            holder.real_my_content = (TextView) converView.findViewById(R.id.real_my_content);
            holder.price = (TextView) converView.findViewById(R.id.real_av_price);
            holder.watchCount = (TextView) converView.findViewById(R.id.real_av_watchcount);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // The bean is fetched once and reused for every field below.
        RealAvBean bean = avBeans.get(position);
        holder.real_my_title.setText(bean.getRoombig_title());
        ImageLoader.getInstance()
                .displayImage("http://203.0.113.10/video/application/" + bean.getRoombig_pic(), holder.real_av_img);
        holder.real_my_content.setText(bean.getRoombig_con());
        // The price is placed between a fixed prefix and suffix; a null amount prints as "null".
        holder.price.setText("观看支付"+bean.getRoombig_money()+"钻");
        return converView;
    }

    /**
     * Child views of one row, found once when it is inflated.
     */
    class ViewHolder {
        private ImageView real_av_img;
        private TextView real_my_title;
        private TextView real_my_content;
        private TextView price;
        private TextView watchCount;
    }

}
