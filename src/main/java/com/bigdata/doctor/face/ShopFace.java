/*
 * Declares result callbacks for the shop flow: product and cart lists, other addresses, address
 * deletion and publishing, payment amounts, adding to cart, pending and finished orders, and order
 * deletion. Each passes an int state first, so the implementer can check the outcome before using
 * any returned data.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.shop.AddressEditBean;
import com.bigdata.doctor.bean.shop.AddressOtherBean;
import com.bigdata.doctor.bean.shop.ShopCarBean;
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;

import java.util.List;

public class ShopFace {
	public interface onGetShopListResult{
		public void onShopList(int state,List<ShopListBean> beans);
	}
	public interface onGetShopCarResult{
		public void getShopCar(int state,List<ShopCarBean> beans);
	}
	public interface onShopAnotherAddrResult{
		public void onShopAddrResult(int state,List<AddressOtherBean> beans);
	}
	public interface onShopDelResult{
		public void onShopDel(int state);
	}
	public interface onShopPubResult{
		public void onShopPub(int state,AddressEditBean bean);
	}
	public interface onShopPubMoneyResult{
		/**
		 * gross is the order's amount and outTradeNo its order number, both for the same order.
		 */
		public void onShopPubMoney(int state,int gross,String outTradeNo);
	}
	
	public interface onAddCarResult{
		public void onAddCar(int state);
	}
	public interface onShopWaitPayOrderResult{
		/**
		 * The waiting and finished order callbacks share ShopWaitPayBean, so one bean type models
		 * an order in both states.
		 */
		public void onWaitPayResult(int state,List<ShopWaitPayBean> beans);
	}
	public interface onShopFinishPayOrderResult{
		public void onFinishPayResult(int state,List<ShopWaitPayBean> beans);
	}
	public interface onShopOrderDelResult{
		public void onOrderDelResult(int state);
	}
}
