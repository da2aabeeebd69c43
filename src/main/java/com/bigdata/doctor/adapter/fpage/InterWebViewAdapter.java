/*
 * Lays out web video beans two to a row: row N of the list widget shows the item at index 2N on
 * the left and 2N+1 on the right. Each inflated row carries a two-element holder array as its tag,
 * a ViewHolder for the left half and a ViewHolderb for the right, so both halves are bound by the
 * same setData code. Image heights are sized from the screen width when a holder is built. Taps on
 * either half pass that half's bean to the onVideoClick listener set through setOnItemVideoClick.
 */
package com.bigdata.doctor.adapter.fpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.twpage.InterViewWebBean;
import com.bigdata.doctor.utils.system.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InterWebViewAdapter extends BaseAdapter {

    private List<InterViewWebBean> webBeans;
    private Context context;
    public onVideoClick videoClick;

    public void setOnItemVideoClick(onVideoClick videoClick) {
        this.videoClick = videoClick;
    }

    public void setData(List<InterViewWebBean> webBeans) {
        this.webBeans = webBeans;
        notifyDataSetChanged();
    }

    public InterWebViewAdapter(List<InterViewWebBean> webBeans, Context context) {
        this.webBeans = webBeans;
        this.context = context;
    }

    // Two items per row
    @Override
    public int getCount() {
        // Rows are the item count halved and rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows,
        // the last holding one item.
        return webBeans != null ? ((webBeans.size() / 2) + webBeans.size() % 2) : 0;
    }

    @Override
    public Object getItem(int position) {
        return webBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.frag_ask_item_view, null);
            ViewHolder[] holders = new ViewHolder[2];
            holders[0] = new ViewHolder(converView);
            holders[1] = new ViewHolderb(converView);
            converView.setTag(holders);
        }
        // Whether fresh or recycled, the row's tag holds the holder array here, so both paths read
        // the holders from it.
        ViewHolder[] holders = (ViewHolder[]) converView.getTag();
        ViewHolder holdera = holders[0];
        ViewHolderb holderb = (ViewHolderb) holders[1];
        // Index position*2 is always within range because getCount rounds up; only the right item
        // can be missing.
        InterViewWebBean  bean = webBeans.get(position * 2);
        InterViewWebBean  beanb = null;
        // For an odd-sized list, the last row's right index equals the list size, so get throws
        // and the catch leaves beanb null.
        try {
            beanb = webBeans.get(position * 2 + 1);
        }catch (Exception e){
            // no second item in the last row
        }
        holdera.setData(bean);
        // setData does nothing for null, so the right half is hidden when beanb is null; INVISIBLE
        // keeps its space in the row.
        holderb.setData(beanb);
        holderb.item1.setVisibility(beanb != null ? View.VISIBLE : View.INVISIBLE);

        return converView;
    }

    /**
     * Binds one half of a row; this constructor looks up the left-half views by id.
     */
    class ViewHolder {
        public LinearLayout item1;
        public ImageView ask_item_img;
        public TextView ask_item_tv;

        public ViewHolder(View convertView) {
            ask_item_img = (ImageView) convertView.findViewById(R.id.ask_item_img);
            ask_item_tv = (TextView) convertView.findViewById(R.id.ask_item_tv);
            item1 = (LinearLayout) convertView.findViewById(R.id.item1);
            int screenWid = SystemUtil.getScreenWidth(context);
            // Sizes the image 70/114 as tall as half the screen width; with a 1080-pixel screen,
            // 540 × 70 / 114 gives 331 after integer division.
            ask_item_img.getLayoutParams().height = (((screenWid / 2) * 70) / 114);
        }

        /**
         * A null bean leaves the views untouched, which is why getView sets the right half's
         * visibility separately.
         */
        public void setData(final InterViewWebBean bean){
            if(bean!=null){
                ImageLoader.getInstance().
                        displayImage("http://203.0.113.10/video/application/"+bean.getYouku2_pic(), ask_item_img);
                ask_item_tv.setText(bean.getYouku2_title());

                // The listener captures this bean, so a tap reports the item currently bound to
                // that half; videoClick must be set before any tap.
                item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        videoClick.onClick(bean);
                    }
                });
            }
        }
    }

    /**
     * Right-half holder: the superclass constructor first binds and sizes the left-half views,
     * then these lines point the same fields at the right-half ids and size that image.
     */
    class ViewHolderb extends ViewHolder {

        public ViewHolderb(View convertView) {
            super(convertView);
            ask_item_img = (ImageView) convertView.findViewById(R.id.ask_item2_img);
            ask_item_tv = (TextView) convertView.findViewById(R.id.ask_item2_tv);
            item1 = (LinearLayout) convertView.findViewById(R.id.item2);
            int screenWid = SystemUtil.getScreenWidth(context);
            ask_item_img.getLayoutParams().height = (((screenWid / 2) * 70) / 114);
        }
    }

    public interface onVideoClick {
        void onClick(InterViewWebBean bean);
    }

}
