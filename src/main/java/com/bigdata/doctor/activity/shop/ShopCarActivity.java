/*
 * Shows the current user's shopping cart and keeps a running total of the checked items. The cart
 * list is fetched through ShopHelper and kept in newShopCars, which the adapter callbacks replace
 * whenever a check box or quantity changes. After every change initTotalFee recomputes totalFee
 * and the comma-joined ids and nums of the checked items. Checkout requires a non-empty ids. It
 * then fetches the order address, fills WaitPayBean's static fields and opens
 * PublishOrderActivity.
 */
package com.bigdata.doctor.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.shop.ShopCarAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.AddressEditBean;
import com.bigdata.doctor.bean.shop.ShopCarBean;
import com.bigdata.doctor.bean.shop.WaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.AdapterFace;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopCarActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterFace.onShopCarResult{
	@ViewInject(R.id.shopCar_ListView)
	private XListView shopCar_ListView;
	@ViewInject(R.id.holeCheck_radio)
	private CheckBox holeCheck_radio;
	@ViewInject(R.id.holeMoney)
	private TextView holeMoney;
	@ViewInject(R.id.publishOrder_Tv)
	private TextView publishOrder_Tv;
	@ViewInject(R.id.holeCheck_Tv)
	private TextView holeCheck_Tv;
	/**
	 *接收用户选择之后的数据
	 */
	private List<ShopCarBean> newShopCars=new ArrayList<ShopCarBean>();
	private ShopCarAdapter shopCarAdapter;
	/**
	 * Sum of price times quantity over the checked items; it is reset and rebuilt by every
	 * initTotalFee call.
	 */
	private float totalFee=0;
	/**
	 * Checked cart ids joined with commas, for example "7,9"; it stays null or empty until an item
	 * is checked, and publishOrder_Tv refuses to check out in that case.
	 */
	private String ids;
	
	/**
	 * Quantities of the checked items, in the same order as ids.
	 */
	private String nums;
	@Override
	public int getView() {
		return R.layout.activity_shopcar_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		setLeftBack();
		setTitle(getString(R.string.join_car_t));
		// Only pull-to-refresh is enabled, which is why onLoadMore is left empty.
		shopCar_ListView.setPullLoadEnable(false);
		shopCar_ListView.setPullRefreshEnable(true);
		shopCar_ListView.setXListViewListener(this);
		holeCheck_Tv.setOnClickListener(this);
		// The adapter starts with no data; initData supplies the list once the request returns.
		shopCarAdapter=new ShopCarAdapter(null, this);
		shopCar_ListView.setAdapter(shopCarAdapter);
		shopCarAdapter.setOnShopCarItemClick(this);
		publishOrder_Tv.setOnClickListener(this);
	}

	private void initData() {
		String userId=MySelfInfo.getInstance().getUser_id();
		ShopHelper.getInstance().getShopCar(userId, new ShopFace.onGetShopCarResult() {
			
			@Override
			public void getShopCar(int code, List<ShopCarBean> shopCarBeans) {
				// Stops the list's loading indicator whether or not the request succeeded.
				ListViewUtil.enLoad(shopCar_ListView);
				if(code==Constants.SUCCREQUEST){
					// Both this field and the adapter receive the same list instance, so the check
					// flags set in onClick act on the items the adapter was given.
					newShopCars=shopCarBeans;
					shopCarAdapter.setData(shopCarBeans);
				}else {
					ShowToast("暂无数据");
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.holeCheck_Tv:
			// The direction depends on the box's state before the click: if it is unchecked every
			// item is checked, otherwise every item is unchecked. The box is flipped afterwards.
			if(!holeCheck_radio.isChecked()){
				for (int i = 0; i < newShopCars.size(); i++) {
					newShopCars.get(i).setChecked(true);
				}
			}else
			{
				for (int i = 0; i < newShopCars.size(); i++) {
					newShopCars.get(i).setChecked(false);
				}
				holeMoney.setText("￥ 00.00");
			}
			
			holeCheck_radio.setChecked(!holeCheck_radio.isChecked());
			shopCarAdapter.notifyDataSetChanged();
			// The all-check box and the total text end up set from the recount here, whatever the
			// branches above set.
			initTotalFee();
			break;
		case R.id.publishOrder_Tv:
			if(TextUtils.isEmpty(ids)){
				ShowToast("请先选择要结算的商品");
			}else {
				getOrderAddr();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheck(List<ShopCarBean> carBeans) {
		newShopCars=carBeans;
		initTotalFee();
	}

	@Override
	public void onSubtraction(List<ShopCarBean> carBeans) {
		newShopCars=carBeans;
		initTotalFee();
	}

	@Override
	public void onAdd(List<ShopCarBean> carBeans) {
		newShopCars=carBeans;
		initTotalFee();
	}

	@Override
	public void onError(int errorCode) {
		// Maps the adapter's error codes to toasts; any other code is ignored.
		if(errorCode==onErrorSub){
			ShowToast(getString(R.string.error_single));
		}else if(errorCode==onErrorAdd){
			ShowToast(getString(R.string.error_add));
		}
	}

	@Override
	public void onDel(ShopCarBean carBean) {
		// The cart id is turned into a string by concatenation, for example 7 becomes "7".
		ShopHelper.getInstance().delShopCar(carBean.getCart_id()+"", new ShopFace.onShopDelResult() {
			
			@Override
			public void onShopDel(int code) {
				if(code==Constants.SUCCREQUEST){
					// The local item is removed only after the server confirms, and the totals are
					// then recounted so the deleted item drops out of ids and the price.
					newShopCars.remove(carBean);
					shopCarAdapter.notifyDataSetChanged();
					initTotalFee();
				}else {
					ShowToast("删除失败");
				}
			}
		});
	}
	/**
	 * Example: checked items with cart ids 7 and 9, quantities 2 and 1 and prices 12.5 and 3 give
	 * totalFee 25 + 3 = 28, ids "7,9" and nums "2,1".
	 */
	private void initTotalFee(){
		totalFee=0;
		int totalPayNum=0;
		int num=0;
		float money=0;
		StringBuilder sb=new StringBuilder();
		StringBuilder sbNum=new StringBuilder();
		for (int i = 0; i < newShopCars.size(); i++) {
			ShopCarBean carBean=newShopCars.get(i);
			if(carBean.isChecked()){
				num=carBean.getCart_num();
				money=carBean.getShop_price();
				float sMoney=num*money;
				totalFee+=sMoney;
				sb.append(carBean.getCart_id()+",");
				sbNum.append(carBean.getCart_num()+",");
				totalPayNum++;
			}
		}
		ids=sb.toString();
		nums=sbNum.toString();
		// The trailing comma is cut only when something was appended; nums is trimmed alongside
		// because the two builders are always filled together.
		if(!(ids==null||ids.isEmpty())){
			ids=ids.substring(0,ids.length()-1);
			nums=nums.substring(0,nums.length()-1);
		}
		// An empty cart gives 0 == 0, so the all-check box ends up checked.
		if(totalPayNum==newShopCars.size()){
			holeCheck_radio.setChecked(true);
		}else {
			holeCheck_radio.setChecked(false);
		}
		holeMoney.setText("￥"+WaitPayBean.getEurseMon(totalFee));
	}
	/**
	 * 获取订单地址
	 */
	private void getOrderAddr(){
		// The order screen opens whatever the code is; on failure WaitPayBean keeps whatever
		// address it already held.
		ShopHelper.getInstance().getOrderAddr(new ShopFace.onShopPubResult() {
			
			@Override
			public void onShopPub(int code, AddressEditBean addressEditBean) {
				if(code==Constants.SUCCREQUEST){
					WaitPayBean.setAddress_name(addressEditBean.getAddress_name());
					WaitPayBean.setAddress_tel(addressEditBean.getAddress_tel());
					WaitPayBean.setAddress_city(addressEditBean.getAddress_city());
					WaitPayBean.setAddress_2(addressEditBean.getAddress_2());
				}
				WaitPayBean.setUser_id(MySelfInfo.getInstance().getUser_id());
				// ids, nums and the formatted total come from the last initTotalFee run, so they
				// match the current selection.
				WaitPayBean.setIds(ids);
				WaitPayBean.setNums(nums);
				WaitPayBean.setFlag(Constants.FAILREQUEST+"");
				WaitPayBean.setMoney(WaitPayBean.getEurseMon(totalFee));
				Intent intent=new Intent(ShopCarActivity.this, PublishOrderActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onLoadMore() {
		
	}
}
