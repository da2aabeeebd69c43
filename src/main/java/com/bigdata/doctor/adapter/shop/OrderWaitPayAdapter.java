/*
 * Backs a list view of unpaid shop orders, one row per ShopWaitPayBean. The list arrives through
 * the constructor or through setData, which also redraws. getView reuses rows through a ViewHolder
 * stored in the view tag and fills each row from the bean at its position. Each row's pay link
 * hands that bean to the onWaitPayResult listener, which must be set with setWaitPayItemClick
 * before any pay link is tapped.
 */
package com.bigdata.doctor.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;
import com.bigdata.doctor.face.AdapterFace;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderWaitPayAdapter extends BaseAdapter {

	private Context context;
	private List<ShopWaitPayBean> orderWaitPays;
	private AdapterFace.onWaitPayResult waitPayResult;
    public void setData(List<ShopWaitPayBean> shopWaitPayBeans) {
        orderWaitPays = shopWaitPayBeans;
        notifyDataSetChanged();
    }
	public OrderWaitPayAdapter(List<ShopWaitPayBean> orderWaitPays,Context context) {
		this.orderWaitPays = orderWaitPays;
		this.context = context;
	}
	public void setWaitPayItemClick(AdapterFace.onWaitPayResult waitPayResult) {
		this.waitPayResult = waitPayResult;
	}
	@Override
	public int getCount() {
		return orderWaitPays != null?orderWaitPays.size():0;
	}

	@Override
	public Object getItem(int position) {
		return orderWaitPays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// The holder is cached in the row's tag, so a recycled row skips the findViewById lookups.
		// The cast on reuse holds because every row this adapter inflates gets a holder before it
		// is returned.
		ViewHolder holder; 
		if(converView == null){
			converView = LayoutInflater.from(context).inflate(R.layout.frag_shoporder_pay_item, null);
			holder = new ViewHolder();
			holder.itemOrderPay_tv_number = (TextView) converView.findViewById(R.id.itemOrderPay_tv_number);
			holder.itemOrderPay_tv_date = (TextView) converView.findViewById(R.id.itemOrderPay_tv_date);
			holder.itemOrderPay_tv_title = (TextView) converView.findViewById(R.id.itemOrderPay_tv_title);
			holder.itemOrderPay_tv_num = (TextView) converView.findViewById(R.id.itemOrderPay_tv_num);
			holder.itemOrderPay_price_tv = (TextView) converView.findViewById(R.id.itemOrderPay_price_tv);
			holder.itemOrderPay_tv_pay = (TextView) converView.findViewById(R.id.itemOrderPay_tv_pay);
			holder.itemOrderPay_img_pic = (ImageView) converView.findViewById(R.id.itemOrderPay_img_pic);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		
		// The position is copied into a final local so the click handler can capture it. A
		// recycled row's old pay listener is replaced here, so a tap reports this position; for
		// example, a row first shown at 0 and later reused for 7 hands over bean 7.
		final int po = position;
		holder.itemOrderPay_tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				waitPayResult.onWaitPay(orderWaitPays.get(po));
			}
		});
		holder.itemOrderPay_tv_number.setText("订单编号:"+orderWaitPays.get(position).getCart_outtradeno());
		// The date text comes from TimeUtil applied to the cart date. The quantity and price below
		// get an x prefix and a currency-sign prefix.
		String time = TimeUtil.getMSMForTime(orderWaitPays.get(position).getCart_date());
		holder.itemOrderPay_tv_date.setText(time);
		ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+orderWaitPays.get(position).getShop_pic(), holder.itemOrderPay_img_pic);
		holder.itemOrderPay_tv_title.setText(orderWaitPays.get(position).getShop_title());
		holder.itemOrderPay_tv_num.setText("x "+orderWaitPays.get(position).getCart_num());
		holder.itemOrderPay_price_tv.setText("￥"+orderWaitPays.get(position).getShop_price());
		return converView;
	}
	
	class ViewHolder{
		private TextView itemOrderPay_tv_number;
		private TextView itemOrderPay_tv_date;
		private TextView itemOrderPay_tv_title;
		private TextView itemOrderPay_tv_num;
		private TextView itemOrderPay_price_tv;
		private TextView itemOrderPay_tv_pay;
		private ImageView itemOrderPay_img_pic;
	}
	
}
