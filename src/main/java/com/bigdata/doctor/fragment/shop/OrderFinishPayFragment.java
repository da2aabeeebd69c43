/*
 * Shows the current user's orders from ShopHelper.finishPayOrder as a paged list with
 * pull-to-refresh and load-more, where the page field selects which page to fetch. A refresh
 * resets page to 1, and the response replaces the list. A load-more increments page, and the
 * response is appended to the same shopWaitPayBeans list that the adapter displays. Deleting from
 * an adapter row asks the server to delete the order and drops the row locally only on success.
 * Tapping a row opens FinishOrderInfoActivity for a result and remembers the row's index, so that
 * a successful result removes that row.
 */
package com.bigdata.doctor.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.shop.FinishOrderInfoActivity;
import com.bigdata.doctor.adapter.shop.OrderWaitFinishAdapter;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.AdapterFace;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFinishPayFragment extends BaseFragment implements XListView.IXListViewListener{
	/**
	 * Backing list shared by every page; it is handed to the adapter and edited in place by delete
	 * and result handling.
	 */
	private List<ShopWaitPayBean> shopWaitPayBeans = new ArrayList<ShopWaitPayBean>();
	private XListView shopOrderFinish_Listview;
	private OrderWaitFinishAdapter waitFinishAdapter;
	private int page = 1; //页码一般为1
	/**
	 * Index into shopWaitPayBeans of the last tapped row, read again in onActivityResult.
	 */
	private int cItemClick = 0;//点击的Item
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_shoporder_finish_view, null);
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because the data callback uses the list view and adapter it
		// creates.
		initView();
		initData();
	}
	
	private void initView() {
		shopOrderFinish_Listview = (XListView) getView().findViewById(R.id.shopOrderFinish_Listview);
		shopOrderFinish_Listview.setPullLoadEnable(true);
		shopOrderFinish_Listview.setPullRefreshEnable(true);
		shopOrderFinish_Listview.setXListViewListener(this);
		
		// The adapter starts with no data and gets the list through setData after the first
		// successful response.
		waitFinishAdapter = new OrderWaitFinishAdapter(null, getActivity());
		shopOrderFinish_Listview.setAdapter(waitFinishAdapter);
		
		waitFinishAdapter.setOnFinishPayItemClick(new AdapterFace.onFinishPayResult() {
			
			@Override
			public void onFinishDel(final ShopWaitPayBean shopWaitPayBean) {
				ShopHelper.getInstance().delShopOrder(
						shopWaitPayBean.getCart_id()+"", new ShopFace.onShopOrderDelResult() {
							
							@Override
							public void onOrderDelResult(int code) {
								// The row is removed only after the server confirms; on any other
								// code the list is left as is and a toast is shown.
								if(code == Constants.SUCCREQUEST){
									shopWaitPayBeans.remove(shopWaitPayBean);
									waitFinishAdapter.notifyDataSetChanged();
								}else {
									ShowToast("删除失败");
								}
							}
						});
			}
		});
		
		
		shopOrderFinish_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// List position 1 is treated as the first order, so tapping position 3 reads index
				// 2.
				cItemClick = position-1;
				ShopWaitPayBean shopWaitPayBean = shopWaitPayBeans.get(cItemClick);
				Intent intent = new Intent(getActivity(),FinishOrderInfoActivity.class);
				intent.putExtra("FinishPay", shopWaitPayBean);
				startActivityForResult(intent, Constants.ResultCode);
			}
		});
		
	}
	
	private void initData(){
		ShopHelper.getInstance().finishPayOrder(MySelfInfo.getInstance().getUser_id(),
				page, new ShopFace.onShopFinishPayOrderResult() {
			
			@Override
			public void onFinishPayResult(int code,List<ShopWaitPayBean> shopWaitPayBean) {
				// The loading indicator is stopped before the code check, so it also ends when the
				// request fails.
				ListViewUtil.enLoad(shopOrderFinish_Listview);
				if(code == Constants.SUCCREQUEST){
					// Page 1 comes from the first load or a refresh and replaces old rows; page 2
					// and later are appended.
					if(page == 1){
						shopWaitPayBeans.clear();
					}
					shopWaitPayBeans.addAll(shopWaitPayBean);
					waitFinishAdapter.setData(shopWaitPayBeans);
				}
			}
		});
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(resultCode == Constants.SUCCREQUEST){
    		// Uses the index saved by the last tap to remove the order that was opened.
    		shopWaitPayBeans.remove(shopWaitPayBeans.get(cItemClick));
    		waitFinishAdapter.notifyDataSetChanged();
    	}
    }
    

	@Override
	public void onRefresh() {
		page = 1;
		initData();
	}


	@Override
	public void onLoadMore() {
		// Advances to the next page; the response is appended because page is no longer 1.
		page++;
		initData();
	}

}
