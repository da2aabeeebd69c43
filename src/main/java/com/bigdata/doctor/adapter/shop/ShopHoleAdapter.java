/*
 * Shows a product list, one row per ShopListBean, with a picture, title, price and an add-to-cart
 * link. setData replaces the list and redraws, and getView reuses rows through a ViewHolder kept
 * in the view tag. Tapping a row's add link passes that row's bean to the onShopShowClick
 * listener, which must be set with setOnShopHoleItemClick before a tap; the adapter itself changes
 * nothing.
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
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.bigdata.doctor.face.XListViewRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopHoleAdapter extends BaseAdapter {

	private Context context;
	private List<ShopListBean> shopListBeans;
	private XListViewRes.onShopShowClick shopShowClick;
    public void setData(List<ShopListBean> shopListBeans) {
        this.shopListBeans = shopListBeans;
        notifyDataSetChanged();
    }
	public void setOnShopHoleItemClick(XListViewRes.onShopShowClick shopShowClick) {
		this.shopShowClick = shopShowClick;
	}
	public ShopHoleAdapter(List<ShopListBean> shopListBeans,Context context) {
		this.shopListBeans = shopListBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reads as an empty one, so setData(null) empties the view.
		return shopListBeans != null ? shopListBeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		return shopListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they mean nothing once the list is swapped.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if(converView ==null){
			converView = LayoutInflater.from(context).inflate(R.layout.activity_shophole_item_view, null);
			holder = new ViewHolder();
			holder.shopHole_Item_pic = (ImageView) converView.findViewById(R.id.shopHole_Item_pic);
			holder.shopHole_Item_Title_Tv = (TextView) converView.findViewById(R.id.shopHole_Item_Title_Tv);
			holder.shopHole_Item_Price_Tv = (TextView) converView.findViewById(R.id.shopHole_Item_Price_Tv);
			holder.shopHole_Item_Add_Tv = (TextView) converView.findViewById(R.id.shopHole_Item_Add_Tv);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		
		// This is a final copy of the position for the click handler. The add listener is replaced
		// on every bind, so a recycled row reports the bean it now shows, read from the list field
		// at tap time.
		final int po = position;
		String img = shopListBeans.get(position).getShop_pic();
		// A null picture skips the load, so the bare server prefix is never requested; the row is
		// cleared instead, so a recycled row shows no earlier product's picture.
		if(img != null){
			ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+img, holder.shopHole_Item_pic);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.shopHole_Item_pic);
			holder.shopHole_Item_pic.setImageDrawable(null);
		}
		holder.shopHole_Item_Title_Tv.setText(shopListBeans.get(position).getShop_title());
		// The price is shown after a currency sign exactly as the bean returns it, with no
		// formatting.
		holder.shopHole_Item_Price_Tv.setText("￥"+shopListBeans.get(position).getShop_price());
		holder.shopHole_Item_Add_Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopShowClick.onJoinCarClick(shopListBeans.get(po));
			}
		});
		return converView;
	}
	
	class ViewHolder{
		private ImageView shopHole_Item_pic;
		private TextView shopHole_Item_Title_Tv;
		private TextView shopHole_Item_Price_Tv;
		private TextView shopHole_Item_Add_Tv;
	}
}
