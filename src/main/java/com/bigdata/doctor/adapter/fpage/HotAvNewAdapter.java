/*
 * Shows live rooms one per row as a picture with a status badge, and reports a tap on the picture
 * through the listener given to setOnItemLayout. The picture comes from the room background path
 * or, when that is empty, from the host's head path, appended to a fixed server prefix. setData
 * swaps the list and redraws; its page argument is not read.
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
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAvNewAdapter extends BaseAdapter {
	private  Context          context;
	private List<AvRoomBean>  roomInfos;
	private	 onItemHotLayoutClick layoutClick;

	public void setOnItemLayout(onItemHotLayoutClick layoutClick) {
		this.layoutClick=layoutClick;
	}

	public interface onItemHotLayoutClick{
		void onItemVideoClick(AvRoomBean room);
	}
		
	public void setData(List<AvRoomBean>  roomInfos,int page){
		this.roomInfos=roomInfos;
		this.notifyDataSetChanged();
	}
	
	public HotAvNewAdapter(List<AvRoomBean> roomInfos, Context context) {
		super();
		this.roomInfos = roomInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so getView is not reached before data is set.
		return (roomInfos!=null)?roomInfos.size():0;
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
    public View getView(final int po, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.frag_hotav_new_item, null);
            holder.video_img_2 = (ImageView) converView.findViewById(R.id.video_img_2);
            holder.right_img2 = (TextView) converView.findViewById(R.id.right_img2);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Only "0" and "1" set a badge; any other status leaves whatever badge the recycled view
        // last had.
        String flag = roomInfos.get(po).getRoom_status();
        if (flag != null) {
            if (flag.equals("0")) {
                holder.right_img2.setBackgroundResource(R.drawable.weizhibo);
            } else if (flag.equals("1")) {
                holder.right_img2.setBackgroundResource(R.drawable.zhibozhong);
            }
        }
        String url=roomInfos.get(po).getRoom_background();
        // Null and empty backgrounds both fall back to the head picture.
        if (url==null||url.equals("")){
        url = roomInfos.get(po ).getUser_head();}
        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+url, holder.video_img_2);
        // A new listener is set on every bind, replacing the one left from the view's previous
        // position, so a tap reports the room now shown.
        holder.video_img_2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Looks the room up at tap time, so it reads the current list; layoutClick must be
				// set by then.
				layoutClick.onItemVideoClick(roomInfos.get(po));
			}
        });
        return converView;
    }

    class ViewHolder {
        private ImageView video_img_2;
		private TextView right_img2;
    }
}
