/*
 * Shows news beans one per row in a list widget, with a ViewHolder cached in each row's tag to
 * avoid repeated view lookups. Each bind sets an optional header section, an image under a fixed
 * base URL, the title, a time string built by TimeUtil from the bean's date, and the hit count.
 * Taps on the header section pass the row's bean to the AdapterFace.onNewsResult callback set
 * through setNewsMoreItemClick.
 */
package com.bigdata.doctor.adapter.fpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.fpage.SafeNewsBean;
import com.bigdata.doctor.face.AdapterFace;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAvAdapter extends BaseAdapter {

    private List<SafeNewsBean> tellBeans;
    private Context context;
    private AdapterFace.onNewsResult newsResult;

    public void setData(List<SafeNewsBean> tellBeans) {
        this.tellBeans = tellBeans;
        notifyDataSetChanged();
    }

    public void setNewsMoreItemClick(AdapterFace.onNewsResult newsResult) {
        this.newsResult = newsResult;
    }


    public NewsAvAdapter(List<SafeNewsBean> tellBeans, Context context) {
        this.tellBeans = tellBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list means no rows, so getView is never reached.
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
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.frag_tell_item, null);
            holder.news_title_layout = (RelativeLayout) converView.findViewById(R.id.news_title_layout);
            holder.news_img = (ImageView) converView.findViewById(R.id.news_img);
            holder.news_title_tv = (TextView) converView.findViewById(R.id.news_title_tv);
            holder.news_content_tv = (TextView) converView.findViewById(R.id.news_content_tv);
            holder.news_status_tv = (TextView) converView.findViewById(R.id.news_status_tv);
            holder.news_b_titile = (TextView) converView.findViewById(R.id.news_b_titile);
            holder.watchCount = (TextView) converView.findViewById(R.id.news_b_watchcount);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // The header section appears only for beans whose news flag is set; other rows hide it
        // with GONE so it takes no space.
        if (tellBeans.get(position).getNewsFlag()) {
            holder.news_title_layout.setVisibility(View.VISIBLE);
            // The header text is set from a string resource only when getFirstTitle() is 0; for
            // other values it keeps whatever the layout or a recycled row left there.
            if (tellBeans.get(position).getFirstTitle() == 0) {
                holder.news_b_titile.setText(R.string.baoxiannews);
            }
        } else {
            holder.news_title_layout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance()
                .displayImage("http://203.0.113.10/video/application/" + tellBeans.get(position).getNews_pic(), holder.news_img);
        holder.news_title_tv.setText(tellBeans.get(position).getNews_title());
        holder.news_content_tv.setText(tellBeans.get(position).getNews_title());
        // TimeUtil converts the bean's date value into the displayed time text.
        String time = TimeUtil.getMSForTimeStringNew(tellBeans.get(position).getNews_date());
        holder.news_status_tv.setText(time);
        holder.watchCount.setText(tellBeans.get(position).getNews_hits());
        // The listener is rebound on every call so a recycled row reports its current position.
        // Only the header section receives it, so rows whose flag is unset and whose header is
        // GONE cannot trigger it. The callback must be set before any header is tapped.
        holder.news_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsResult.onNewsItem(tellBeans.get(position));
            }
        });
        return converView;
    }

    /**
     * Row child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        private ImageView news_img;
        private TextView news_title_tv;
        private TextView news_content_tv;
        private TextView news_status_tv;
        private RelativeLayout news_title_layout;
        private TextView news_b_titile;
        private TextView watchCount;
    }

}
