/*
 * Drives the shopping cart list, where each row shows one ShopCarBean with a select box, picture,
 * title, price, quantity field, minus and plus buttons and a delete link. getView fills a row from
 * its bean, then initClick attaches fresh handlers bound to that position. Checking, minus and
 * plus write the change into the bean, redraw the list, and report the whole list to the
 * onShopCarResult listener; delete reports only the single bean. The buttons stop at 1 and 99,
 * raising onError at either bound, and the listener must be set with setOnShopCarItemClick before
 * any row is touched.
 */
package com.bigdata.doctor.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.shop.ShopCarBean;
import com.bigdata.doctor.face.AdapterFace;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each bean's checked flag and count live in this list, and the handlers change them in place,
	 * so the list the listener receives is this same object.
	 */
	private List<ShopCarBean> shopCarbeans;
	private AdapterFace.onShopCarResult shopCarResult;
    public void setData(List<ShopCarBean> shopCarBeans) {
        this.shopCarbeans = shopCarBeans;
        notifyDataSetChanged();
    }
	public void setOnShopCarItemClick(AdapterFace.onShopCarResult shopCarResult) {
		this.shopCarResult = shopCarResult;
	}
	public ShopCarAdapter(List<ShopCarBean> shopCarbeans,Context context) {
		this.shopCarbeans = shopCarbeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return shopCarbeans != null?shopCarbeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		return shopCarbeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final ViewHolder holder;
		if(converView == null){
			converView = LayoutInflater.from(context).inflate(R.layout.activity_shopcar_item_view, null);
			holder = new ViewHolder();
			holder.shopCar_Item_check = (CheckBox) converView.findViewById(R.id.shopCar_Item_check);
			holder.shopCar_Item_pic = (ImageView) converView.findViewById(R.id.shopCar_Item_pic);
			holder.shopCar_Item_Title_Tv = (TextView) converView.findViewById(R.id.shopCar_Item_Title_Tv);
			holder.shopCar_Item_Del_Tv = (TextView) converView.findViewById(R.id.shopCar_Item_Del_Tv);
			holder.shopCar_Item_Price_Tv = (TextView) converView.findViewById(R.id.shopCar_Item_Price_Tv);
			holder.shopCar_Item_edit = (EditText) converView.findViewById(R.id.shopCar_Item_edit);
			holder.shopCar_ItemJ = (Button) converView.findViewById(R.id.shopCar_ItemJ);
			holder.shopCar_ItemA = (Button) converView.findViewById(R.id.shopCar_ItemA);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		
		String img = shopCarbeans.get(position).getShop_pic();
		if(img != null){
			ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+img, holder.shopCar_Item_pic);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.shopCar_Item_pic);
			holder.shopCar_Item_pic.setImageDrawable(null);
		}
		holder.shopCar_Item_Title_Tv.setText(shopCarbeans.get(position).getShop_title());
		holder.shopCar_Item_Price_Tv.setText("￥"+shopCarbeans.get(position).getShop_price());
		// After a redraw the field shows the bean's count. A value typed into it is stored only
		// when a minus or plus tap reads it; otherwise the next redraw puts the bean's count back.
		holder.shopCar_Item_edit.setText(String.valueOf(shopCarbeans.get(position).getCart_num()));
		// a recycled row still carries the listener bound to its previous position
		holder.shopCar_Item_check.setOnCheckedChangeListener(null);
		if(shopCarbeans.get(position).isChecked()){
			holder.shopCar_Item_check.setChecked(true);
		}else{
			holder.shopCar_Item_check.setChecked(false);
		}
		
		// Handlers are attached only after the box state is set above, so binding a row never
		// fires onCheck; only a user tap does.
		initClick(holder,position);
		return converView;
	}

	private void initClick(final ViewHolder holder, final int po) {
		holder.shopCar_Item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					shopCarbeans.get(po).setChecked(true);
				}else{
					shopCarbeans.get(po).setChecked(false);
				}
				// Redrawing here doesn't loop: getView clears this listener before it sets the
				// box, so the redraw triggers no second onCheck.
				notifyDataSetChanged();
				shopCarResult.onCheck(shopCarbeans);
			}
		});
		
		holder.shopCar_ItemJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is read from the text field, not the bean; a field that holds no
				// integer (cleared) counts as the bean's count. Decrement stops at 1: from 2 it
				// becomes 1, and the next tap reports onError instead.
				int num;
				try {
					num = Integer.valueOf(holder.shopCar_Item_edit.getText().toString());
				} catch (NumberFormatException e) {
					num = shopCarbeans.get(po).getCart_num();
				}
				if(num == 1){
					shopCarResult.onError(AdapterFace.onShopCarResult.onErrorSub);
				}else{
					num -=1;
					shopCarbeans.get(po).setCart_num(num);
					notifyDataSetChanged();
					shopCarResult.onSubtraction(shopCarbeans);
				}
			}
		});
		
		holder.shopCar_ItemA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num;
				try {
					num = Integer.valueOf(holder.shopCar_Item_edit.getText().toString());
				} catch (NumberFormatException e) {
					num = shopCarbeans.get(po).getCart_num();
				}
				// Mirrors the minus button with 99 as the top. A field reading 98 becomes 99, and
				// a tap at 99 reports onErrorAdd and leaves the bean unchanged. For example,
				// typing 5 and tapping plus stores 6.
				if(num == 99){
					shopCarResult.onError(AdapterFace.onShopCarResult.onErrorAdd);
				}else{
					num +=1;
					shopCarbeans.get(po).setCart_num(num);
					notifyDataSetChanged();
					shopCarResult.onAdd(shopCarbeans);
				}
			}
		});
		holder.shopCar_Item_Del_Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete passes only the tapped bean and leaves the list untouched, so removing it
				// and calling setData is up to the listener.
				shopCarResult.onDel(shopCarbeans.get(po));
			}
		});
	}
	
	class ViewHolder{
		private CheckBox shopCar_Item_check;
		private ImageView shopCar_Item_pic;
		private TextView shopCar_Item_Title_Tv;
		private TextView shopCar_Item_Del_Tv;
		private TextView shopCar_Item_Price_Tv;
		private EditText shopCar_Item_edit;
		private Button shopCar_ItemJ;
		private Button shopCar_ItemA;
	}
}
