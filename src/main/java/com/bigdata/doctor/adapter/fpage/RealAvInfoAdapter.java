/*
 * Lists the child beans of a RealAvInfoBean one per row, each with an image, title, price text and
 * content. Rows are inflated only when none is recycled, and their child views are cached in a
 * ViewHolder kept in the row's tag. setData replaces the list reference and asks the widget to
 * redraw; no clicks are handled here.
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
import com.bigdata.doctor.bean.fpage.RealAvInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RealAvInfoAdapter extends BaseAdapter {

    /**
     * Child beans shown as rows; null gives zero rows.
     */
    private List<RealAvInfoBean.childsBean> childBeans;
    private Context context;

    public void setData(List<RealAvInfoBean.childsBean> childBeans) {
        this.childBeans = childBeans;
        notifyDataSetChanged();
    }


    public RealAvInfoAdapter(List<RealAvInfoBean.childsBean> childBeans, Context context) {
        this.childBeans = childBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return childBeans != null ? childBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return childBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only when the widget has none to recycle;
        // otherwise the cached holder is taken from the tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.activity_realav_info_item, null);
            holder.realAv_Info_img = (ImageView) converView.findViewById(R.id.realAv_Info_img);
            holder.realAv_Info_title = (TextView) converView.findViewById(R.id.realAv_Info_title);
            holder.realAv_Info_pay = (TextView) converView.findViewById(R.id.realAv_Info_pay);
            holder.realAv_Info_Content = (TextView) converView.findViewById(R.id.realAv_Info_Content);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // The image path from the bean is appended to a fixed base URL and handed to the shared
        // ImageLoader.
        ImageLoader.getInstance()
                .displayImage("http://203.0.113.10/video/application/" + childBeans.get(position).getRoombig_pic(), holder.realAv_Info_img);
        holder.realAv_Info_title.setText(childBeans.get(position).getRoombig_title());
        // The amount from getRoombig_money() is wrapped in a fixed prefix and suffix; string
        // concatenation prints a null amount as "null".
        holder.realAv_Info_pay.setText("支付"+childBeans.get(position).getRoombig_money()+ "钻");
        holder.realAv_Info_Content.setText(childBeans.get(position).getRoombig_con());

        return converView;
    }

    /**
     * Child views of one row, found once at inflation.
     */
    class ViewHolder {
        private ImageView realAv_Info_img;
        private TextView realAv_Info_title;
        private TextView realAv_Info_pay;
        private TextView realAv_Info_Content;
    }

}
