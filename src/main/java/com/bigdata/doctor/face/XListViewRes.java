/*
 * Declares click callbacks for list rows: shop rows report add-to-cart or item taps with their
 * product bean, and TV rows report the tapped room bean.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.HuiYiRoomBean;
import com.bigdata.doctor.bean.shop.ShopListBean;

public class XListViewRes {
	public interface onShopShowClick{
		public void onJoinCarClick(ShopListBean bean); 
		public void onShopItemClick(ShopListBean bean); 
	}
	
	public interface onTvShowClick{
		public void onTvItemClick(HuiYiRoomBean bean); 
	}
}
