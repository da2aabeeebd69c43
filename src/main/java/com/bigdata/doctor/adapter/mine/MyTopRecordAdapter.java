/*
 * Shows recharge records one per row, as an amount line, a formatted date and a diamond-count
 * line. The list can come in through the constructor or through setData, and only setData notifies
 * the view. Rows reuse a ViewHolder kept in the view's tag, so each text view is looked up once
 * per inflated row.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MyRechargeBean;
import com.bigdata.doctor.utils.time.TimeUtil;

import java.util.List;

/**
 * 
* @ClassName: MyTopRecordAdapter 
* @Description: 充值记录adapter 
 */
public class MyTopRecordAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero, so getView is never called.
	 */
	private List<MyRechargeBean> rechargeBeans = null;
	private Context context;
	

	public void setData(List<MyRechargeBean> rechargeBeans) {
		this.rechargeBeans = rechargeBeans;
		notifyDataSetChanged();
	}
	
	public MyTopRecordAdapter(List<MyRechargeBean> rechargeBeans,Context context) {
		this.rechargeBeans = rechargeBeans;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		return rechargeBeans != null ? rechargeBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below its size.
		return rechargeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder = null;
		// The tag is set only in this inflate branch, so every recycled view handed back here
		// already carries a ViewHolder.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_myrecord_item, null);
			mViewHolder.top_cash = (TextView) convertView
					.findViewById(R.id.top_cash);
			mViewHolder.top_date = (TextView) convertView
					.findViewById(R.id.top_date);
			mViewHolder.domaid_num = (TextView) convertView
					.findViewById(R.id.domaid_num);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// TimeUtil.getTime turns the bean's raw recharge date into the text shown under the
		// amount.
		String date = TimeUtil.getTime(rechargeBeans.get(position).getRecharge_date());	
		mViewHolder.top_cash.setText("充值"+rechargeBeans.get(position).getRecharge_money()+"元");
		mViewHolder.top_date.setText(date);	
		// A recharge_sum of 50 prints as +50 followed by the diamond unit text.
		mViewHolder.domaid_num.setText("+"+rechargeBeans.get(position).getRecharge_sum()+"钻石");

		return convertView;
	}

	private class ViewHolder {
		private TextView top_cash/*充值多少钱*/,top_date/*充值日期*/,domaid_num/*+多少钻石*/;
	}

	
	
}
