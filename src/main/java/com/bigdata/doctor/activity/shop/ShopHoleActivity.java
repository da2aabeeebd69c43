/*
 * Lists products page by page with pull-to-refresh. initData fetches page pageNo through
 * ShopHelper; page 1 replaces the accumulated shopBeans, and later pages are appended to it.
 * onRefresh resets pageNo to 1 and onLoadMore increments it, so both go through initData. Tapping
 * an item opens ShopDetailActivity with its id. The join-cart action adds one unit for the current
 * user, and the right-hand cart icon opens ShopCarActivity.
 */
package com.bigdata.doctor.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.shop.ShopHoleAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.face.XListViewRes;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopHoleActivity extends BaseActivity implements XListView.IXListViewListener{
	@ViewInject(R.id.shop_ListView)
	private XListView shop_ListView;
	private ShopHoleAdapter shopHoleAdapter;
	/**
	 * Page to request next. It starts at 1, onRefresh resets it and onLoadMore increments it.
	 */
	private int pageNo=1;
	/**
	 * Holds every loaded page in order; the adapter is always handed this same list.
	 */
	private List<ShopListBean> shopBeans=new ArrayList<ShopListBean>();
	@Override
	public int getView() {
		return R.layout.activity_shophole_view;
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
		setTitle(getString(R.string.hole_shop));
		shop_ListView.setPullLoadEnable(false);
		shop_ListView.setPullRefreshEnable(true);
		shop_ListView.setXListViewListener(this);
		shopHoleAdapter=new ShopHoleAdapter(null, this);
		shop_ListView.setAdapter(shopHoleAdapter);
		shopHoleAdapter.setOnShopHoleItemClick(new XListViewRes.onShopShowClick() {
			
			@Override
			public void onShopItemClick(ShopListBean shopListBean) {
				Intent intent=new Intent(ShopHoleActivity.this, ShopDetailActivity.class);
				// The extra key "shopId" is the one ShopDetailActivity reads in its initView.
				intent.putExtra("shopId", shopListBean.getShop_id());
				startActivity(intent);
			}

			@Override
			public void onJoinCarClick(ShopListBean shopListBean) {
				String shop_id=shopListBean.getShop_id();
				String user_id=MySelfInfo.getInstance().getUser_id();
				String num="1";
				ShopHelper.getInstance().addShopCar(shop_id, user_id, num, new ShopFace.onAddCarResult() {
					
					@Override
					public void onAddCar(int code) {
						if(code==Constants.SUCCREQUEST){
							ShowToast("添加成功");
						}else {
							ShowToast("添加失败");
						}
					}
				});
				
			}
		});
		setRightImage(R.drawable.iconfont_gouwuche,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShopHoleActivity.this, ShopCarActivity.class);
				startActivity(intent);
				
			}
		});
	}
	private void initData(){

		ShopHelper.getInstance().getShopList(pageNo, new ShopFace.onGetShopListResult() {
			
			@Override
			public void onShopList(int code, List<ShopListBean> shopListBeans) {
				// Stops the refresh or load indicator on both success and failure.
				ListViewUtil.enLoad(shop_ListView);
				if(code==Constants.SUCCREQUEST){
					// Example: after pages 1 to 3 are loaded, a refresh sets pageNo to 1, so the
					// list is cleared and holds only the new first page.
					if(pageNo==1){
						shopBeans.clear();
						shopBeans.addAll(shopListBeans);
					}else {
						shopBeans.addAll(shopListBeans);
					}
					shopHoleAdapter.setData(shopBeans);
				}else {
					ShowToast("暂无数据");
				}
			}

		});
	}
	@Override
	public void onRefresh() {
		
		pageNo=1;
		initData();
	}
	@Override
	public void onLoadMore() {
		pageNo++;
		initData();
	}
}
