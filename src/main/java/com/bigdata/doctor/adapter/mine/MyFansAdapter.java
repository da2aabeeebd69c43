/*
 * Lists the user's fans with avatar, name and fan count, using the same row layout as the follow
 * list. setData replaces the caller-owned list and triggers a rebind. getView inflates a row only
 * when no recycled one is given and keeps that row's child views in a ViewHolder set as its tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MyFansBean;
import com.bigdata.doctor.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFansAdapter extends BaseAdapter {

	/**
	 * A null list counts as empty in getCount; the other methods index it directly.
	 */
	private List<MyFansBean> fansBeans;
	private Context context;
	
	public void setData(List<MyFansBean> fansBeans) {
		this.fansBeans = fansBeans;
		notifyDataSetChanged();
	}

	public MyFansAdapter(List<MyFansBean> fansBeans, Context context) {
		this.fansBeans = fansBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fansBeans != null ? fansBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fansBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// One branch creates and tags a new holder; the other reads the holder that an earlier
		// bind stored on the recycled row.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_fans_item, null);
			holder.fans_img = (CircleImageView) convertView.findViewById(R.id.fans_img);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			// The holder field is named fans_num but is bound to the user_fans view of the shared
			// layout.
			holder.fans_num = (TextView) convertView.findViewById(R.id.user_fans);
			holder.attention_tv = (TextView) convertView.findViewById(R.id.attention_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String img = fansBeans.get(position).getUser_head();
		
		// A null or empty head path skips the image load and shows the default picture, so a
		// recycled row keeps no earlier user's. Otherwise the path is appended to the server base.
		if (img != null && !img.isEmpty()) {
			img = "http://203.0.113.10/video/application/"+img;
			ImageLoader.getInstance().displayImage(img, holder.fans_img);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.fans_img);
			holder.fans_img.setImageResource(R.drawable.default_avatar);
		}
		
		holder.user_name.setText(fansBeans.get(position).getUser_username());
		// A count of 25 shows as "粉丝：25".
		holder.fans_num.setText("粉丝："+fansBeans.get(position).getCount());
		
		return convertView;
	}

	class ViewHolder {
		private CircleImageView fans_img;
		private TextView attention_tv;
		private TextView user_name;
		private TextView fans_num;
	}

}
