/*
 * Lists exchange history records, one row per RechargeBean, with two amounts and a formatted date.
 * setData replaces the caller's list and triggers a rebind. getView caches child-view lookups in a
 * ViewHolder stored as the row's tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.RechargeBean;
import com.bigdata.doctor.utils.time.TimeUtil;

import java.util.List;

public class MyExChangeRecordAdapter extends BaseAdapter {

	/**
	 * Null reads as an empty list in getCount; getItem and getView index it directly.
	 */
	private List<RechargeBean> rechargeBeans;

	private Context context;

	public void setData(List<RechargeBean> rechargeBeans) {
		this.rechargeBeans = rechargeBeans;
		notifyDataSetChanged();
	}

	public MyExChangeRecordAdapter(List<RechargeBean> rechargeBeans, Context context) {
		this.rechargeBeans = rechargeBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rechargeBeans != null ? rechargeBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return rechargeBeans.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myexchange_record_item, null);
			holder.diamond_num = (TextView) convertView.findViewById(R.id.diamond_num);
			holder.diamond_date = (TextView) convertView.findViewById(R.id.diamond_date);
			holder.jinbo_num = (TextView) convertView.findViewById(R.id.jinbo_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// TimeUtil.getTime converts the bean's turn_date string, which is shown as returned.
		String date = rechargeBeans.get(position).getTurn_date();
		date = TimeUtil.getTime(date);

		// The two amounts get opposite signs and the same label, so turn_money 100 and turn_money2
		// 10 show as "-100金箔" and "+10金箔".
		holder.diamond_num.setText("-"+rechargeBeans.get(position).getTurn_money()+"金箔");
		holder.diamond_date.setText(date);
		holder.jinbo_num.setText("+"+rechargeBeans.get(position).getTurn_money2()+"金箔");

		return convertView;
	}

	private class ViewHolder {
		private TextView diamond_num;
		private TextView diamond_date;
		private TextView jinbo_num;
	}

}
