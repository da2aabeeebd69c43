/*
 * Feeds a list view with room search results, each row showing a cover image, a head image, the
 * room name, address, viewer count, a status flag and a price. setData replaces the caller-owned
 * list and triggers a rebind. getView inflates a row only when it gets no recycled one and caches
 * that row's child views in a ViewHolder stored as its tag. It rewrites the displayed values on
 * every bind.
 */
package com.bigdata.doctor.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.main.SearchRoomBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchRoomAdapter extends BaseAdapter {

	/**
	 * A null list counts as empty in getCount; getItem and getView index it directly.
	 */
	private List<SearchRoomBean> roomBeans;
	private Context context;
	
	public void setData(List<SearchRoomBean> roomBeans) {
		this.roomBeans = roomBeans;
		notifyDataSetChanged();
	}
	
	public SearchRoomAdapter(List<SearchRoomBean> roomBeans, Context context) {
		this.roomBeans = roomBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return roomBeans != null ? roomBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return roomBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_item2, null);
			holder.user_head = (ImageView) convertView.findViewById(R.id.user_head);
			holder.video_flag = (ImageView) convertView.findViewById(R.id.video_flag);
			holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
			holder.av_flag = (TextView) convertView.findViewById(R.id.av_flag);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.user_address = (TextView) convertView.findViewById(R.id.user_address);
			holder.look_num = (TextView) convertView.findViewById(R.id.look_num);
			holder.av_title = (TextView) convertView.findViewById(R.id.av_title);
			holder.attention_num = (TextView) convertView.findViewById(R.id.attention_num);
			holder.payMoney = (TextView) convertView.findViewById(R.id.payMoney);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This element is fetched once for the status check; the lines below read the same element
		// again by position.
		SearchRoomBean roomBean = roomBeans.get(position);
		
		// Both branches set the visibility because a recycled row keeps whatever state its
		// previous item left. A status of 1 shows the flag and any other value hides it.
		if (roomBean.getRoom_status()==1) {
			holder.av_flag.setVisibility(View.VISIBLE);
		} else {
			holder.av_flag.setVisibility(View.GONE);
		}
		
		// Each URL is the fixed base followed by the bean's background path.
		String imgUrl = "http://203.0.113.10/video/application/"+roomBeans.get(position).getRoom_background();
		String headUrl = "http://203.0.113.10/video/application/"+roomBeans.get(position).getRoom_background();
		ImageLoader.getInstance().displayImage(headUrl, holder.user_head);
		ImageLoader.getInstance().displayImage(imgUrl, holder.video_img);
		holder.user_name.setText(roomBeans.get(position).getRoom_name());
		holder.user_address.setText(roomBeans.get(position).getRoom_address());
		// The count gets a fixed suffix, so 12 becomes "12人在看".
		holder.look_num.setText(roomBeans.get(position).getRoom_num()+"人在看");
		holder.av_title.setText(roomBeans.get(position).getRoom_name());
		// The price comes from the nested roomhaved object, so getRoomhaved() must return non-null
		// here; an amount of 30 shows as "支付30钻".
		holder.payMoney.setText("支付"+roomBeans.get(position).getRoomhaved().getRoomHaved_money()+"钻");
		return convertView;
	}

	class ViewHolder {
		private ImageView user_head;
		private ImageView video_flag;
		private ImageView video_img;
		private TextView av_flag;
		private TextView user_name;
		private TextView user_address;
		private TextView look_num;
		private TextView av_title;
		private TextView attention_num;
		private TextView payMoney;
	}

}
