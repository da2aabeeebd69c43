/*
 * Feeds a list view with rows for purchased-room search results, each with a cover image, a title
 * and a price label. setData swaps in a caller-owned list and asks the view to rebind. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag.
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
import com.bigdata.doctor.bean.main.SearchBackRoomBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchBackRoomAdapter extends BaseAdapter {

	/**
	 * May be null, and getCount then reports zero; getItem and getView index the list without a
	 * null check.
	 */
	private List<SearchBackRoomBean> backRoomBeans;
	private Context context;
	
	public void setData(List<SearchBackRoomBean> backRoomBeans) {
		this.backRoomBeans = backRoomBeans;
		notifyDataSetChanged();
	}
	
	public SearchBackRoomAdapter(List<SearchBackRoomBean> backRoomBeans, Context context) {
		this.backRoomBeans = backRoomBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return backRoomBeans != null ? backRoomBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return backRoomBeans.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_item, null);
			holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
			holder.av_title = (TextView) convertView.findViewById(R.id.av_title);
			holder.payMoney = (TextView) convertView.findViewById(R.id.payMoney);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean's picture path is appended to a fixed base URL, and ImageLoader loads it into
		// the row's image view.
		String imgUrl = "http://203.0.113.10/video/application/"+backRoomBeans.get(position).getRoomHaved_pic();
		ImageLoader.getInstance().displayImage(imgUrl, holder.video_img);
		holder.av_title.setText(backRoomBeans.get(position).getRoomHaved_title());
		// The amount is wrapped in fixed labels, so 30 is shown as "支付30钻".
		holder.payMoney.setText("支付"+backRoomBeans.get(position).getRoomHaved_money()+"钻");
		return convertView;
	}

	class ViewHolder {
		private ImageView video_img;
		private TextView av_title;
		private TextView payMoney;
	}

}
