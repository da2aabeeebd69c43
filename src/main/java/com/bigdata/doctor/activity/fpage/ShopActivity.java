/*
 * Shows a paged product list beneath a banner header, with a title-bar button that opens the order
 * screen. onCreate sets the title, then initView builds the list, banner and order button, and
 * initClick wires the banner-text, item and add-to-cart callbacks. getLayerPic loads the banner
 * images into the shared Constants.layers, and initData requests page pageNo through ShopHelper.
 * Refresh resets pageNo to 1 and load-more increments it, and both go through initData.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.shop.ShopDetailActivity;
import com.bigdata.doctor.activity.shop.ShopHoleActivity;
import com.bigdata.doctor.activity.shop.ShopOrderActivity;
import com.bigdata.doctor.adapter.thrpage.ShopAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.face.XListViewRes;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.TextImgBannerView;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{
	private XListView shop_listview;
	private ShopAdapter shopAdapter;
	/**
	 * One-based page number passed to ShopHelper.getShopList.
	 */
	private int pageNo = 1;
	/**
	 * Holds every page loaded so far; cleared when page 1 arrives, and the adapter is given this
	 * same list.
	 */
	private List<ShopListBean> shopBeans = new ArrayList<ShopListBean>();
	private TextImgBannerView bannerView = null;
	private ImageView iv_title_right;
	@Override
	public int getView() {
		return R.layout.frag_shop_view;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("商城");
		setLeftBack();
		initView();
		initClick();
		getLayerPic();
		initData();
	}
	
	private void initView() {
		shop_listview = (XListView) findViewById(R.id.shop_listview);
		shop_listview.setPullLoadEnable(true);
		shop_listview.setPullRefreshEnable(true);
		shop_listview.setXListViewListener(this);
		shopAdapter = new ShopAdapter(null, mContext);
		shop_listview.setAdapter(shopAdapter);
		bannerView = new TextImgBannerView(mContext);
		// The banner is the list's header, so it scrolls with the products.
		shop_listview.addHeaderView(bannerView);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setImageResource(R.drawable.shop_toorder);
		iv_title_right.setOnClickListener(this);
	}

	private void initClick() {
		shop_listview.setPullLoadEnable(true);
		shop_listview.setPullRefreshEnable(true);
		shop_listview.setXListViewListener(this);
		bannerView.setBannerTextClick(new TextImgBannerView.onBannerText() {
			@Override
			public void onTextClick() {
				Intent intent = new Intent(mContext,ShopHoleActivity.class);
				startActivity(intent);
			}
		});
		// Item taps open ShopDetailActivity with the product's shopId; the cart callback adds a
		// quantity of "1" for the current user.
		shopAdapter.setOnItemLayout(new XListViewRes.onShopShowClick() {
			@Override
			public void onShopItemClick(ShopListBean shopListBean) {
				Intent intent = new Intent(mContext,ShopDetailActivity.class);
				intent.putExtra("shopId", shopListBean.getShop_id());
				startActivity(intent);
			}

			@Override
			public void onJoinCarClick(ShopListBean shopListBean) {
				String shop_id = shopListBean.getShop_id();
				String user_id = MySelfInfo.getInstance().getUser_id();
				String num = "1";
				ShopHelper.getInstance().addShopCar(shop_id, user_id, num, new ShopFace.onAddCarResult() {
					@Override
					public void onAddCar(int code) {
						// Only Constants.SUCCREQUEST counts as success; every other code shows the
						// failure toast.
						if(code==Constants.SUCCREQUEST){
							ShowToast("添加成功");
						}else
							ShowToast("添加失败");
					}
				});
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right:
			Intent intent = new Intent(mContext ,ShopOrderActivity.class);
			startActivity(intent);
			break;
		}
	}
	private void getLayerPic(){
		RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/layer.php?");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// The code is compared as the string "1" here, while initData's callback
					// receives it as an int.
					String code = json.getString("code");
					if(code.equals("1")){
						String expdata = new JSONObject(result).getString("layer");
						// The parsed layers are stored in the static Constants.layers, replacing
						// any earlier value.
						Constants.layers = JSON.parseArray(expdata, LayerBean.class);
						List<String> pics = new ArrayList<>();
						// Each layer picture path is prefixed with the application base path, so
						// three layers yield three banner URLs in the same order.
						for(int i =0;i<Constants.layers.size();i++){//成功后返回list指点图片地址，load
							String url = "http://203.0.113.1/video/application/"+Constants.layers.get(i).getLayer_pic();
							pics.add(url);
						}
						bannerView.loadPic(pics);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("访问出错"+ex.getMessage());
			}
			@Override
			public void onCancelled(CancelledException cex) {
			}
		});
	}
	private void initData() {
		ShopHelper.getInstance().getShopList(pageNo, new ShopFace.onGetShopListResult() {
			@Override
			public void onShopList(int code, List<ShopListBean> shopListBeans) {
				// Code 1 means success; any other code shows the no-data toast and leaves
				// shopBeans as it was.
				if(code==1){
					if(pageNo ==1){
						shopBeans.clear();
					}
					shopBeans.addAll(shopListBeans);
					shopAdapter.setData(shopBeans);
					// The banner receives only the page just loaded, not the accumulated list.
					bannerView.setDatas(shopListBeans);
				}else
					ShowToast("暂无数据");
				// Called on success and on failure, so the refresh and load indicators always
				// stop.
				ListViewUtil.enLoad(shop_listview);
			}
		});
	}
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the callback clear shopBeans before adding the fresh page.
		pageNo = 1;
		initData();
	}
	@Override
	public void onLoadMore() {
		// The page is incremented before the request is sent.
		pageNo++;
		initData();
	}

	
}
