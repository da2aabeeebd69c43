/*
 * Shows a paged, pull-to-refresh list of shop products under a banner, with title-bar icons for
 * search and for orders. onActivityCreated runs initView, initClick, getLayerPic and initData in
 * that order. initClick needs the list, adapter, banner and icons that initView creates. Product
 * pages come through ShopHelper.getShopList and are merged into shopBeans according to pageNo. The
 * banner pictures come from a direct POST that also overwrites the shared Constants.layers list.
 * Adapter callbacks either open a product's details or add one unit of it to the current user's
 * cart.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.shop.ShopDetailActivity;
import com.bigdata.doctor.activity.shop.ShopHoleActivity;
import com.bigdata.doctor.activity.shop.ShopOrderActivity;
import com.bigdata.doctor.adapter.thrpage.ShopAdapter;
import com.bigdata.doctor.app.BaseFragment;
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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopFragment extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener{
	/**
	 * Page to request next. onRefresh resets it to 1, and onLoadMore increments it before calling
	 * initData.
	 */
	private int pageNo = 1;
	private XListView shop_listview;
	private TextView tv_title_center;
	private ShopAdapter shopAdapter;
	private ImageView iv_title_left_image,iv_title_right;
	/**
	 * Holds all products loaded since the last refresh. The adapter is always given this same list
	 * instance.
	 */
	private List<ShopListBean> shopBeans = new ArrayList<>();
	private TextImgBannerView bannerView = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return  inflater.inflate(R.layout.frag_shop_view, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initClick();
		getLayerPic();
		initData();
	}
	private void initView() {
		tv_title_center = (TextView) getView().findViewById(R.id.tv_title_center);
		iv_title_left_image = (ImageView) getView().findViewById(R.id.iv_title_left_image);
		iv_title_right = (ImageView) getView().findViewById(R.id.iv_title_right);
		shop_listview = (XListView) getView().findViewById(R.id.shop_listview);
		shop_listview.setPullLoadEnable(true);
		shop_listview.setPullRefreshEnable(true);
		shop_listview.setXListViewListener(this);
		// The adapter is created with no data, and initData supplies the list once the first page
		// arrives.
		shopAdapter = new ShopAdapter(null,getActivity());
		shop_listview.setAdapter(shopAdapter);
		bannerView = new TextImgBannerView(getActivity());
		// The banner is added as a list header, above the product rows.
		shop_listview.addHeaderView(bannerView);
		tv_title_center.setVisibility(View.VISIBLE);
		iv_title_left_image.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.VISIBLE);
		tv_title_center.setText(R.string.shop_name);
		iv_title_left_image.setImageResource(R.drawable.sousuo);
		iv_title_right.setImageResource(R.drawable.dingdan);
	}

	private void initClick() {
		shop_listview.setPullLoadEnable(true);
		shop_listview.setPullRefreshEnable(true);
		shop_listview.setXListViewListener(this);
		iv_title_left_image.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		// Tapping the banner's text opens ShopHoleActivity. No listener for picture taps is set
		// here.
		bannerView.setBannerTextClick(new TextImgBannerView.onBannerText() {
			@Override
			public void onTextClick() {
				Intent intent = new Intent(getActivity(), ShopHoleActivity.class);
				startActivity(intent);
			}
		});
		shopAdapter.setOnItemLayout(new XListViewRes.onShopShowClick() {
			@Override
			public void onShopItemClick(ShopListBean shopListBean) {
				Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
				intent.putExtra("shopId", shopListBean.getShop_id());
				startActivity(intent);
			}
			/**
			 * @desc将商品 添加至购物车
			 */
			@Override
			public void onJoinCarClick(ShopListBean shopListBean) {
				// Adds exactly one unit of the product for the user currently held by MySelfInfo.
				// The result code is checked against Constants.SUCCREQUEST, and either outcome is
				// reported with a toast.
				String shop_id = shopListBean.getShop_id();
				String user_id = MySelfInfo.getInstance().getUser_id();
				String num = "1";
				ShopHelper.getInstance().addShopCar(shop_id, user_id,num,new ShopFace.onAddCarResult() {
					@Override
					public void onAddCar(int code) {
						if (code==Constants.SUCCREQUEST) {
							ShowToast("添加成功");
						}else {
							ShowToast("添加失败");
						}
					}
				});
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id, because this fragment is the click listener for both title icons.
		// The left icon opens search, and the right one opens the order list.
		switch (v.getId()) {
		case R.id.iv_title_left_image:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		 case R.id.iv_title_right:
			Intent shopOrderIntant = new Intent(getActivity(), ShopOrderActivity.class);
			startActivity(shopOrderIntant);
			break;
		}
	}
	private void getLayerPic() {
		RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/layer.php?");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					String code = new JSONObject(result).getString("code");
					if (code.equals("1")) {
						String data = new JSONObject(result).getString("layer");
						// Overwrites the shared Constants.layers list. NewsFragment assigns the
						// same field, and its banner clicks index into it.
						Constants.layers = JSON.parseArray(data, LayerBean.class);
						List<String> pics = new ArrayList<String>();
						for (int i = 0; i < Constants.layers.size(); i++) {
							// Each layer_pic is treated as a relative path and prefixed with the
							// application base address. NewsFragment uses its pictures as given.
							String url = "http://203.0.113.10/video/application/"+Constants.layers.get(i).getLayer_pic();
							pics.add(url);
						}
						bannerView.loadPic(pics);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("访问出错"+ex.getMessage());
				
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
		});
		
	}
	/**
	 * @desc用以 显示商品列表
	 */
	private void initData() {
		 ShopHelper.getInstance().getShopList(pageNo,new ShopFace.onGetShopListResult() {
			@Override
			public void onShopList(int code, List<ShopListBean> shopListBeans) {
				// With code 1, page 1 replaces the list and later pages append to it. For example,
				// a refresh returning 10 products shows 10, and a following load-more returning 10
				// shows 20.
				if (code==1) {
					if (pageNo==1) {
						shopBeans.clear();
						shopBeans.addAll(shopListBeans);
					}else {
						shopBeans.addAll(shopListBeans);
					}
					shopAdapter.setData(shopBeans);
				}else {
					// Any other code shows a no-data toast and leaves the current list unchanged.
					ShowToast("暂无数据");
				}
				// Called for every result the helper reports, so the refresh or load-more
				// indicator is ended in both branches.
				ListViewUtil.enLoad(shop_listview);
			}
		});
	}
	@Override
	public void onRefresh() {
		pageNo = 1;
		initData();
	}
	@Override
	public void onLoadMore() {
		pageNo++;
		initData();
	}
}
