/*
 * Binds exchange options to list rows, each showing a diamond count and a gold-leaf price that
 * also acts as a button. A tap on the price reports the row position to the onCashClick callback
 * registered through setOnCashClick. Rows are recycled through a ViewHolder stored in the tag.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.ZExchangeBean;

import java.util.List;

/**
 * Lists gold-leaf-to-diamond exchange options. There is no setData, so the list passed to the
 * constructor is the only source, and it is read again on each bind.
 */
public class MyExChangeAdapter extends BaseAdapter {

	private List<ZExchangeBean> exchangeBeans;

	private Context context;
	/**
	 * Public and mutable. It must be non-null before any price label is tapped, since the listener
	 * calls it directly.
	 */
	public onCashClick cashClick;
	
	public void setOnCashClick(onCashClick cashClick) {
		this.cashClick = cashClick;
	}

	public MyExChangeAdapter(List<ZExchangeBean> exchangeBeans, Context context) {
		this.exchangeBeans = exchangeBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return exchangeBeans != null ? exchangeBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return exchangeBeans.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myexchange_item, null);
			holder.diamond_num = (TextView) convertView.findViewById(R.id.diamond_num);
			holder.exchange_num = (TextView) convertView.findViewById(R.id.exchange_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This final copy lets the anonymous listener capture the position. A new listener per
		// bind replaces any listener left on a recycled row.
		final int index = position;
		holder.diamond_num.setText(exchangeBeans.get(index).getZ_num());
		// A gold_num of 100 is shown as "100金箔".
		holder.exchange_num.setText(exchangeBeans.get(index).getGold_num()+"金箔");
		holder.exchange_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cashClick.onClick(index);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView diamond_num;
		private TextView exchange_num;
	}
	
	/**
	 * Receives the index of the tapped row within exchangeBeans.
	 */
	public interface onCashClick{
		void onClick(int position);
	}

}
