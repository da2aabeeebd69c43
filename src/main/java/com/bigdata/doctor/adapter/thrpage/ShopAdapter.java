/*
 * Lists shop items in a ListView. Each row loads the product picture from a fixed server prefix
 * joined with the item's picture name, and shows the title and price. Taps on the row and on its
 * add-to-cart label are passed, together with that row's bean, to the listener set through
 * setOnItemLayout, so that listener must be set before the first tap. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.bigdata.doctor.adapter.thrpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.bigdata.doctor.face.XListViewRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城商品列表：点击行看详情，点击加入购物车按钮加入购物车
 */
public class ShopAdapter extends BaseAdapter {
	private Context context;
	private List<ShopListBean> shopListBeans;
	/**
	 * Set by setOnItemLayout; both the row handler and the button handler call it directly.
	 */
	private XListViewRes.onShopShowClick shopShowClick;

	public ShopAdapter(List<ShopListBean> shopListBeans, Context context) {
		this.shopListBeans = shopListBeans;
		this.context = context;
	}

	public void setData(List<ShopListBean> shopListBeans) {
		this.shopListBeans = shopListBeans;
		notifyDataSetChanged();
	}

	public void setOnItemLayout(XListViewRes.onShopShowClick shopShowClick) {
		this.shopShowClick = shopShowClick;
	}

	@Override
	public int getCount() {
		return shopListBeans != null ? shopListBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shopListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.frag_play_back_item, null);
			holder = new ViewHolder();
			holder.shop_img = (ImageView) converView.findViewById(R.id.shop_img);
			holder.shop_title = (TextView) converView.findViewById(R.id.shop_title);
			holder.shop_price = (TextView) converView.findViewById(R.id.shop_price);
			holder.join_car = (TextView) converView.findViewById(R.id.join_car);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		final ShopListBean bean = shopListBeans.get(position);
		// The bean's picture field is appended to a fixed server prefix to build the full image
		// URL.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + bean.getShop_pic(), holder.shop_img);
		holder.shop_title.setText(bean.getShop_title());
		holder.shop_price.setText("￥" + bean.getShop_price());
		// New listeners are attached on every bind and replace the ones from the row's previous
		// item, so a recycled row always reports its current bean.
		converView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopShowClick.onShopItemClick(bean);
			}
		});
		holder.join_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopShowClick.onJoinCarClick(bean);
			}
		});
		return converView;
	}

	class ViewHolder {
		private ImageView shop_img;
		private TextView shop_title;
		private TextView shop_price;
		private TextView join_car;
	}
}
