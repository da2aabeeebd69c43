/*
 * Feeds a list widget with one row per room bean. Each row is inflated once, and its child views
 * are cached in a ViewHolder stored as the view tag, so recycled rows skip the lookups. getView
 * fills a row from the bean at its position: status label and price visibility, a cover image
 * loaded through the shared ImageLoader under a fixed base URL, viewer count, title, lecturer name
 * and price text. Row taps go to the listener given through setOnItemLayout, so it should be set
 * before rows can be clicked; setData swaps the whole list and asks the widget to redraw.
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
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAvStarAdapter extends BaseAdapter {

    /**
     * Backing list; it may be null, in which case getCount reports zero rows.
     */
    private List<AvRoomBean> roomInfos;
    private Context context;
    private onItemHotLayoutClick layoutClick;

    public void setOnItemLayout(onItemHotLayoutClick layoutClick) {
        this.layoutClick = layoutClick;
    }

    public void setData(List<AvRoomBean> roomInfos, int page) {
        this.roomInfos = roomInfos;
        notifyDataSetChanged();
    }

    public HotAvStarAdapter(List<AvRoomBean> roomInfos, Context context) {
        this.roomInfos = roomInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields an empty widget rather than an exception.
        return roomInfos == null ? 0 : roomInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return roomInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // A null converView means the widget has no row to recycle, so the layout is inflated and
        // its views are looked up once; otherwise the holder saved in the tag is reused.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.frag_hotav_item, null);
            holder.video_img = (ImageView) converView.findViewById(R.id.video_img);
            holder.people_num = (TextView) converView.findViewById(R.id.people_num);
            holder.video_title = (TextView) converView.findViewById(R.id.video_title);
            holder.item1 = (RelativeLayout) converView.findViewById(R.id.item1);
            holder.name = (TextView) converView.findViewById(R.id.video_hotav_name);
            holder.price = (TextView) converView.findViewById(R.id.video_hotav_price);
            holder.type = (TextView) converView.findViewById(R.id.zhibo_hotav_type);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        AvRoomBean bean = roomInfos.get(position);

        // Only the status strings "0" and "1" change the label and the price visibility; a null or
        // any other value leaves both as the recycled row had them.
        String flag = bean.getRoom_status();
        if (flag != null) {
            if (flag.equals("0")) {
                holder.type.setText("未直播");
                holder.price.setVisibility(View.GONE);
            } else if (flag.equals("1")) {
                holder.type.setText("已直播");
                holder.price.setVisibility(View.VISIBLE);
            }
        }

        // Fall back to the user's avatar when the room has no background image
        String url = bean.getRoom_background();
        if (url == null || url.equals("")) {
            url = bean.getUser_head();
        }
        // A leading slash is dropped so the path joins the base URL, which already ends in a
        // slash, without doubling it; for example "/img/a.jpg" becomes "img/a.jpg".
        if (url != null && url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        ImageLoader.getInstance()
                .displayImage("http://203.0.113.10/video/application/" + url, holder.video_img);
        // Appending "" makes the value a String, so it is shown as text whatever type the getter
        // returns.
        holder.people_num.setText(bean.getRoom_num() + "");
        holder.video_title.setText(bean.getRoom_name() + "");
        holder.name.setText("讲师：" + bean.getUser_username());

        // A null amount is shown as zero in the price text.
        if (bean.getRoomHaved_money() == null) {
            holder.price.setText("观看支付0钻");
        } else {
            holder.price.setText("观看支付" + bean.getRoomHaved_money() + "钻");
        }

        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener of the position it showed before.
        holder.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check covers the list having been replaced by a shorter one through
                // setData after this row was bound.
                if (position < roomInfos.size()) {
                    AvRoomBean backBean = roomInfos.get(position);
                    layoutClick.onItemVideoClick(backBean);
                }
            }
        });

        return converView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView video_img;
        private TextView video_title;
        private TextView people_num;
        private TextView type;
        private TextView price;
        private TextView name;
        private RelativeLayout item1;
    }

    /**
     * Callback that receives the room bean of the tapped row.
     */
    public interface onItemHotLayoutClick {
        void onItemVideoClick(AvRoomBean bean);
    }
}
