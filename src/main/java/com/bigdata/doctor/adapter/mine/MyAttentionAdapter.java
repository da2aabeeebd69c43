/*
 * Lists the accounts the user follows, each row with an avatar, a name, a count and a tappable
 * attention label. Taps are not handled here: each bind installs a listener that passes the row
 * position to the onAddTionClick callback. That callback must be registered with setAddTionClick
 * before any row is tapped. setData replaces the caller's list and triggers a rebind, and rows are
 * recycled through a ViewHolder kept in the tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MyAttentionBean;
import com.bigdata.doctor.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {

	private List<MyAttentionBean> attentionBeans;
	private Context context;
	/**
	 * Set from outside; it is read only when an attention label is clicked.
	 */
	private onAddTionClick addTionClick;
	
	public void setAddTionClick(onAddTionClick addTionClick) {
		this.addTionClick = addTionClick;
	}
	
	public void setData(List<MyAttentionBean> attentionBeans) {
		this.attentionBeans = attentionBeans;
		notifyDataSetChanged();
	}

	public MyAttentionAdapter(List<MyAttentionBean> attentionBeans, Context context) {
		this.attentionBeans = attentionBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return attentionBeans != null ? attentionBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return attentionBeans.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_fans_item, null);
			holder.fans_img = (CircleImageView) convertView.findViewById(R.id.fans_img);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.user_fans = (TextView) convertView.findViewById(R.id.user_fans);
			holder.attention_tv = (TextView) convertView.findViewById(R.id.attention_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is copied to a final local so the anonymous listener can capture it. The
		// listener created on each bind replaces the one a recycled row carried, so a tap reports
		// the row's current position.
		final int index = position;
		String img = attentionBeans.get(position).getUser_head();
		// A null or empty head path skips the image load and shows the default picture, so a
		// recycled row keeps no earlier user's. Otherwise the path is appended to the server base.
		if (img != null && !img.isEmpty()) {
			img = "http://203.0.113.10/video/application/"+img;
			ImageLoader.getInstance().displayImage(img, holder.fans_img);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.fans_img);
			holder.fans_img.setImageResource(R.drawable.default_avatar);
		}
		
		holder.user_name.setText(attentionBeans.get(position).getUser_username());
		// The count follows a fixed label, so 8 becomes "关注：8".
		holder.user_fans.setText("关注："+attentionBeans.get(position).getCount());
		
		holder.attention_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addTionClick.addTion(index);
			}
		});
		return convertView;
	}
	
	public void changeUser(String user_id) {
		
	}

	class ViewHolder {
		private CircleImageView fans_img;
		private TextView attention_tv;
		private TextView user_name;
		private TextView user_fans;
	}
	
	/**
	 * Callback for taps on a row's attention label; position is the index into the current list.
	 */
	public interface onAddTionClick {
		void addTion(int position);
	}

}
