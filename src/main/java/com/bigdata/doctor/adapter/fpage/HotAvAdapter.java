/*
 * Lays out live rooms two per row: row n shows the rooms at list indices 2n and 2n+1, and the
 * second cell is hidden when the list has an odd count. For each room it sets a status badge from
 * the room status code, loads a background picture or falls back to the host's head picture, and
 * fills the viewer count and name. Taps on either cell report the chosen room through the listener
 * set by setOnItemLayout, which must be set before any tap. setData replaces the list and redraws;
 * its page argument is not read.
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
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAvAdapter extends BaseAdapter {
    private Context context;
    private List<AvRoomBean> roomInfos;
    private onItemHotLayoutClick layoutClick;

    public void setOnItemLayout(onItemHotLayoutClick layoutClick) {
        this.layoutClick = layoutClick;
    }

    public interface onItemHotLayoutClick {
        void onItemVideoClick(AvRoomBean room);
    }

    public void setData(List<AvRoomBean> roomInfos, int page) {
        this.roomInfos = roomInfos;
        notifyDataSetChanged();
    }

    public HotAvAdapter(List<AvRoomBean> roomInfos, Context context) {
        this.roomInfos = roomInfos;
        this.context = context;
    }

    // Each row shows two rooms
    @Override
    public int getCount() {
        // Rounds up to whole rows: 5 rooms give 5/2 + 5%2 = 2 + 1 = 3 rows, the last holding one
        // room.
        return roomInfos != null ? roomInfos.size() / 2 + roomInfos.size() % 2 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses the row position directly as the list index, while the rooms drawn in row n sit at
        // 2n and 2n+1.
        return roomInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.frag_hotav_item, null);
            holder.video_img = (ImageView) converView.findViewById(R.id.video_img);
            holder.people_num = (TextView) converView.findViewById(R.id.people_num);
            holder.video_title = (TextView) converView.findViewById(R.id.video_title);
            holder.video_img_2 = (ImageView) converView.findViewById(R.id.video_img_2);
            holder.video_title_2 = (TextView) converView.findViewById(R.id.video_title_2);
            holder.right_img2 = (TextView) converView.findViewById(R.id.right_img2);
            holder.item1 = (LinearLayout) converView.findViewById(R.id.item1);
            holder.item2 = (LinearLayout) converView.findViewById(R.id.item2);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // With a row count from getCount this always holds: the last row n is ceil(size/2) - 1, so
        // 2n is at most size - 1.
        if (position * 2 < roomInfos.size()) {
            String flag = roomInfos.get(position * 2).getRoom_status();
            if (flag != null) {
                // Status "0" and "1" pick the two badge drawables; a null or other value leaves
                // the recycled row's previous badge in place.
                if (flag.equals("0")) {
                    holder.right_img.setBackgroundResource(R.drawable.weizhibo);
                } else if (flag.equals("1")) {
                    holder.right_img.setBackgroundResource(R.drawable.zhibozhong);
                }
            }
            String url=roomInfos.get(position * 2).getRoom_background();
            // A null or empty background falls back to the user head path before the server prefix
            // is prepended.
            if (url==null||url.equals("")){
            url = roomInfos.get(position * 2).getUser_head();}
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+url, holder.video_img);
            holder.people_num.setText(roomInfos.get(position * 2).getRoom_num() + "在观看");
            holder.video_title.setText(roomInfos.get(position * 2).getRoom_name());
        }
        // Index of the right-hand room; row 2, for example, pairs rooms 4 and 5.
        final int po = position * 2 + 1;
        if (po < roomInfos.size()) {
            holder.item2.setVisibility(View.VISIBLE);
            String flag_2 = roomInfos.get(po).getRoom_status();
            if (flag_2 != null) {
                if (flag_2.equals("0")) {
                    holder.right_img2.setBackgroundResource(R.drawable.weizhibo);
                } else if (flag_2.equals("1")) {
                    holder.right_img2.setBackgroundResource(R.drawable.zhibozhong);
                }
            }
            String url=roomInfos.get(po).getRoom_background();
            if (url==null||url.equals("")){
            url = roomInfos.get(po).getUser_head();}
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+url, holder.video_img_2);
            holder.people_num_2.setText(roomInfos.get(po).getRoom_num() + "在观看");
            holder.video_title_2.setText(roomInfos.get(po).getRoom_name());
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row layout.
            holder.item2.setVisibility(View.INVISIBLE);
        }
        // Copies the row position into a final local so the click listeners, created anew on each
        // bind, capture the row they were drawn for.
        final int poC = position;
        holder.item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 // Re-checks the bound against the current list, which setData may have replaced
                 // since the row was drawn.
                 if (poC * 2 < roomInfos.size()) {
                     AvRoomBean backBean = roomInfos.get(poC * 2);
                    // layoutClick is called without a null check, so setOnItemLayout must run
                    // before the user can tap.
                    layoutClick.onItemVideoClick(backBean);
                }
            }
        });
        holder.item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same guard for the right-hand room; on the last row of an odd list this fails
                // and the tap is ignored.
                if (poC * 2+1 < roomInfos.size()) {
                    AvRoomBean backBean = roomInfos.get(poC * 2+1);
                    layoutClick.onItemVideoClick(backBean);
                }
            }
        });
        return converView;
    }

    class ViewHolder {
        private ImageView video_img;
        private TextView people_num;
        private TextView video_title;
        private ImageView video_img_2;
        private TextView people_num_2;
        private TextView video_title_2;
        private TextView right_img;
        private TextView right_img2;
        private LinearLayout item1;
        private LinearLayout item2;
    }
}
