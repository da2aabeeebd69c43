/*
 * Groups callback interfaces for shopping-cart edits, news items, and unpaid or finished orders,
 * each handing the affected bean or list back to the implementer.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.fpage.SafeNewsBean;
import com.bigdata.doctor.bean.shop.ShopCarBean;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;

import java.util.List;

public class AdapterFace {
	public interface onShopCarResult {
		/**
		 * These two distinct error codes let an onError implementer tell a failed add from a
		 * failed subtraction.
		 */
		public static final int onErrorAdd=0x1020;
		public static final int onErrorSub=0x1010;
		public void onAdd(List<ShopCarBean> bean);
		public void onDel(ShopCarBean bean);
		public void onSubtraction(List<ShopCarBean> beans);
		public void onCheck(List<ShopCarBean> beans);
		public void onError(int code);
	}
	public interface onNewsResult{
		public void onNewsItem(SafeNewsBean bean);
	}
	public interface  onWaitPayResult{
		public void onWaitPay(ShopWaitPayBean bean);
	}
	public interface onFinishPayResult{
		public void onFinishDel(ShopWaitPayBean bean);
		
	}
}
