/*
 * Shows the current user's orders from ShopHelper.waitPayOrder as a paged list with
 * pull-to-refresh and load-more. The page field picks the page to fetch: a refresh sets it to 1 so
 * the response replaces the list, and a load-more increments it so the response is appended.
 * Tapping an order through the adapter callback opens WaitOrderInfoActivity with that order. The
 * activity is started without a result, so the list is not changed on return.
 */
package com.bigdata.doctor.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.shop.WaitOrderInfoActivity;
import com.bigdata.doctor.adapter.shop.OrderWaitPayAdapter;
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

/**
 * 待付款
 */
public class OrderWaitPayFragment extends BaseFragment implements XListView.IXListViewListener{
	/**
	 * Single list holding all loaded pages; the adapter is given this same list on each successful
	 * response.
	 */
	private List<ShopWaitPayBean> shopWaitPayBeans = new ArrayList<ShopWaitPayBean>();
	private OrderWaitPayAdapter waitPayAdapter;
	private int page = 1;//加载相关
	private XListView shopOrderPay_Listview;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_shoporder_pay_view, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view and adapter must exist before initData, because its callback writes to both.
		initView();
		initData();
	}
	
	
	private void initView() {
		shopOrderPay_Listview = (XListView) getView().findViewById(R.id.shopOrderPay_Listview);
		// Created with no data; rows appear only after the first successful response calls
		// setData.
		waitPayAdapter = new OrderWaitPayAdapter(null, getActivity());
		shopOrderPay_Listview.setAdapter(waitPayAdapter);
		shopOrderPay_Listview.setPullLoadEnable(true);
		shopOrderPay_Listview.setPullRefreshEnable(true);
		shopOrderPay_Listview.setXListViewListener(this);
		// Row taps arrive through this adapter callback rather than a list item listener.
		waitPayAdapter.setWaitPayItemClick(new AdapterFace.onWaitPayResult() {
			
			@Override
			public void onWaitPay(ShopWaitPayBean shopWaitPayBean) {
				Intent intent = new Intent(getActivity(),WaitOrderInfoActivity.class);
				intent.putExtra("WaitPay", shopWaitPayBean);
				startActivity(intent);
			}
		});
	}

	private void initData(){
		ShopHelper.getInstance().waitPayOrder(MySelfInfo.getInstance().getUser_id(),page,new ShopFace.onShopWaitPayOrderResult() {
			
			@Override
			public void onWaitPayResult(int code,List<ShopWaitPayBean> shopWaitPayBean) {
				// Ends the refresh or load-more animation whether or not the request succeeded.
				ListViewUtil.enLoad(shopOrderPay_Listview);
				
				if(code == Constants.SUCCREQUEST){
					// A first load or refresh (page 1) clears old rows; for example, after two
					// load-mores, page 3's rows are added after pages 1 and 2.
					if(page == 1){
						shopWaitPayBeans.clear();
					}
					shopWaitPayBeans.addAll(shopWaitPayBean);
					waitPayAdapter.setData(shopWaitPayBeans);
				}
			}
		});
		
	}

	@Override
	public void onRefresh() {
		page = 1;
		initData();
	}
	
	@Override
	public void onLoadMore() {
		// The next request asks for the following page, whose rows are appended.
		page++;
		initData();
	}

}
