/*
 * Shows a user's cash-withdrawal records, one row per ApplyCashBean, with the amount, a date and a
 * diamond count. setData swaps in the caller's list and triggers a rebind. getView reuses rows
 * through a ViewHolder held in the row's tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.ApplyCashBean;
import com.bigdata.doctor.utils.time.TimeUtil;

import java.util.List;

public class MyApplyRecordAdapter extends BaseAdapter {

	/**
	 * Null means empty for getCount; getItem and getView index it without a null check.
	 */
	private List<ApplyCashBean> cashBeans;

	private Context context;

	public void setData(List<ApplyCashBean> cashBeans) {
		this.cashBeans = cashBeans;
		notifyDataSetChanged();
	}

	public MyApplyRecordAdapter(List<ApplyCashBean> cashBeans, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myapply_record_item, null);
			holder.apply_cash_item = (TextView) convertView.findViewById(R.id.apply_cash_item);
			holder.apply_date = (TextView) convertView.findViewById(R.id.apply_date);
			holder.jinbo_num = (TextView) convertView.findViewById(R.id.jinbo_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// TimeUtil.getTime converts the bean's raw date string before display, and its result is
		// shown unchanged.
		String date = cashBeans.get(position).getCash_date();
		date = TimeUtil.getTime(date);

		// Fixed labels wrap each number, so cash_money 50 and cash_num 500 give "提现50元" and
		// "-500钻石".
		holder.apply_cash_item.setText("提现"+cashBeans.get(position).getCash_money()+"元");
		holder.apply_date.setText(date);
		holder.jinbo_num.setText("-"+cashBeans.get(position).getCash_num()+"钻石");

		return convertView;
	}

	private class ViewHolder {
		private TextView apply_cash_item;
		private TextView apply_date;
		private TextView jinbo_num;
	}

}
