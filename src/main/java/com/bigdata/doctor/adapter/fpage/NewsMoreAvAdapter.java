/*
 * Shows news beans one per row in a list widget, each row holding an image and two text lines,
 * with no header and no click handling. Child views are looked up once when a row is inflated and
 * kept in a ViewHolder in the row's tag. setData replaces the list and redraws.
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
import com.bigdata.doctor.bean.fpage.SafeNewsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsMoreAvAdapter extends BaseAdapter {

    private List<SafeNewsBean> tellBeans;
    private Context context;

    public void setData(List<SafeNewsBean> tellBeans) {
        this.tellBeans = tellBeans;
        notifyDataSetChanged();
    }


    public NewsMoreAvAdapter(List<SafeNewsBean> tellBeans, Context context) {
        this.tellBeans = tellBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called with it.
        return tellBeans != null ? tellBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tellBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when the widget has no row to recycle; a recycled row brings its holder in
        // the tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.frag_tellmore_item, null);
            holder.news_img = (ImageView) converView.findViewById(R.id.news_img);
            holder.news_title_tv = (TextView) converView.findViewById(R.id.news_title_tv);
            holder.news_content_tv = (TextView) converView.findViewById(R.id.news_content_tv);

            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // The bean's image path is appended to a fixed base URL and loaded by the shared
        // ImageLoader into the row's image view, which may finish after getView returns.
        ImageLoader.getInstance()
                .displayImage("http://203.0.113.10/video/application/" + tellBeans.get(position).getNews_pic(), holder.news_img);
        holder.news_title_tv.setText(tellBeans.get(position).getNews_title());
        holder.news_content_tv.setText(tellBeans.get(position).getNews_title());
        return converView;
    }

    /**
     * Caches the three child views of a row.
     */
    class ViewHolder {
        private ImageView news_img;
        private TextView news_title_tv;
        private TextView news_content_tv;
    }

}
