/*
 * Shows diamond purchase options as selectable cells, each with a diamond amount and a price. The
 * selection lives in each ZCashBean's flag. To change it, update the flags and rebind, since
 * getView reads the flag on every bind to choose the background and text colours.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.ZCashBean;

import java.util.List;

public class MyCashAdapter extends BaseAdapter {

	/**
	 * A null list counts as empty in getCount; getItem and getView index it directly.
	 */
	private List<ZCashBean> cashBeans;

	private Context context;

	public void setData(List<ZCashBean> cashBeans) {
		this.cashBeans = cashBeans;
		notifyDataSetChanged();
	}

	public MyCashAdapter(List<ZCashBean> cashBeans, Context context) {
		this.cashBeans = cashBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return cashBeans != null ? cashBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cashBeans.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mycash_item_view, null);
			holder.zuan_num = (TextView) convertView.findViewById(R.id.zuan_num);
			holder.zuan_money = (TextView) convertView.findViewById(R.id.zuan_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.zuan_num.setText(cashBeans.get(position).getZ_num());
		// A z_money of 6 is shown as "6元".
		holder.zuan_money.setText(cashBeans.get(position).getZ_money()+"元");
		// flag 1 marks the selected item
		if (cashBeans.get(position).getFlag()==1) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_base));
			holder.zuan_num.setTextColor(context.getResources().getColor(R.color.white));
			holder.zuan_money.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_corner_base));
			holder.zuan_num.setTextColor(context.getResources().getColor(R.color.base_color));
			holder.zuan_money.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView zuan_num;
		private TextView zuan_money;
	}

}
