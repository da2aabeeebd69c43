/*
 * Ranks fans by contribution: each row shows the rank, avatar, name and contributed gold-leaf
 * total. Because the rank is the row position, the list must arrive already in ranking order. The
 * avatar goes through ImageUtils rather than ImageLoader directly. setData swaps in the caller's
 * list and triggers a rebind, and rows are recycled through a ViewHolder kept in the tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.FansContriBean;
import com.bigdata.doctor.utils.image.ImageUtils;

import java.util.List;

public class MyFansContriAdapter extends BaseAdapter {

	/**
	 * A null list counts as empty in getCount; the other methods index it directly.
	 */
	private List<FansContriBean> contriBeans;
	private Context context;
	
	public void setData(List<FansContriBean> contriBeans) {
		this.contriBeans = contriBeans;
		notifyDataSetChanged();
	}
	
	public MyFansContriAdapter(List<FansContriBean> contriBeans, Context context) {
		this.contriBeans = contriBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return contriBeans != null ? contriBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contriBeans.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_fans_contribution_item, null);
			holder.fans_num = (TextView) convertView.findViewById(R.id.fans_num);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.user_contri = (TextView) convertView.findViewById(R.id.user_contri);
			holder.user_head = (ImageView) convertView.findViewById(R.id.user_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The head path is appended to the fixed base URL and passed to ImageUtils.showHeadIcon
		// together with the target view.
		String headUrl = "http://203.0.113.10/video/application/"+contriBeans.get(position).getUser_head();
		ImageUtils.getInstance(context).showHeadIcon(holder.user_head, headUrl);
		// rank shown 1-based
		holder.fans_num.setText(position+1+"");
		holder.user_name.setText(contriBeans.get(position).getUser_username());
		// A total of 300 shows as "贡献300金箔".
		holder.user_contri.setText("贡献"+contriBeans.get(position).getTotal()+"金箔");
		
		return convertView;
	}

	private class ViewHolder {
		private TextView fans_num;
		private TextView user_name;
		private TextView user_contri;
		private ImageView user_head;
	}

}
