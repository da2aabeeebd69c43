/*
 * Feeds a list view with one row per finished shop order, taken from a list of ShopWaitPayBean.
 * setData swaps in a new list and redraws. getView reuses recycled rows through a ViewHolder kept
 * in the view tag, and fills the order number, formatted date, picture, title, quantity and price
 * from the bean at that position. It also wires each row's delete link to the onFinishPayResult
 * listener, which has to be set, through setOnFinishPayItemClick or the public field, before a
 * delete link is tapped.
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

public class OrderWaitFinishAdapter extends BaseAdapter {

	private Context context;
	private List<ShopWaitPayBean> orderFinishPays;
	/**
	 * Receives onFinishDel with the tapped row's bean. The adapter never removes anything from its
	 * list, so the receiver must change the list and pass it back through setData for the row to
	 * disappear.
	 */
	public AdapterFace.onFinishPayResult finishPayResult;
    public void setData(List<ShopWaitPayBean> orderFinishPays) {
        this.orderFinishPays = orderFinishPays;
        notifyDataSetChanged();
    }
	public void setOnFinishPayItemClick(AdapterFace.onFinishPayResult finishPayResult) {
		this.finishPayResult = finishPayResult;
	}
	public OrderWaitFinishAdapter(List<ShopWaitPayBean> orderFinishPays,Context context) {
		this.orderFinishPays = orderFinishPays;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list, as after setData(null), counts as zero rows, so the list view asks for no
		// rows at all.
		return orderFinishPays != null?orderFinishPays.size():0;
	}

	@Override
	public Object getItem(int position) {
		return orderFinishPays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final  ViewHolder holder;
		if(converView == null){
			converView = LayoutInflater.from(context).inflate(R.layout.frag_shoporder_finish_item, null);
			holder = new ViewHolder();
			holder.itemOrderFin_tv_number = (TextView) converView.findViewById(R.id.itemOrderFin_tv_number);
			holder.itemOrderFin_tv_date = (TextView) converView.findViewById(R.id.itemOrderFin_tv_date);
			holder.itemOrderFin_tv_title = (TextView) converView.findViewById(R.id.itemOrderFin_tv_title);
			holder.itemOrderFin_price_tv = (TextView) converView.findViewById(R.id.itemOrderFin_price_tv);
			holder.itemOrderFin_num_tv = (TextView) converView.findViewById(R.id.itemOrderFin_num_tv);
			holder.itemOrderFin_tv_del = (TextView) converView.findViewById(R.id.itemOrderFin_tv_del);
			holder.itemOrderFin_img_pic = (ImageView) converView.findViewById(R.id.itemOrderFin_img_pic);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		
		// The listener is set again on every bind, replacing the one a recycled row carried, so a
		// tap reports the position this row now shows. It reads the list field at tap time, so
		// after setData it takes the bean at that index from the new list.
		final int po =  position;
		
		holder.itemOrderFin_tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopWaitPayBean shopWaitPayBean = orderFinishPays.get(po);
				finishPayResult.onFinishDel(shopWaitPayBean);
			}
		});
		
		holder.itemOrderFin_tv_number.setText("订单编号:"+orderFinishPays.get(position).getCart_outtradeno());
		String time = TimeUtil.getMSMForTime(orderFinishPays.get(position).getCart_date());
		holder.itemOrderFin_tv_date.setText(time);
		ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+orderFinishPays.get(position).getShop_pic(), holder.itemOrderFin_img_pic);
		holder.itemOrderFin_tv_title.setText(orderFinishPays.get(position).getShop_title());
		holder.itemOrderFin_num_tv.setText("x "+orderFinishPays.get(position).getCart_num());
		holder.itemOrderFin_price_tv.setText("￥"+orderFinishPays.get(position).getShop_price());
		return converView;
	}
	
	class ViewHolder{
		private TextView itemOrderFin_tv_number;
		private TextView itemOrderFin_tv_date;
		private TextView itemOrderFin_tv_title;
		private TextView itemOrderFin_price_tv;
		private TextView itemOrderFin_num_tv;
		private TextView itemOrderFin_tv_del;
		private ImageView itemOrderFin_img_pic;
	}
}
