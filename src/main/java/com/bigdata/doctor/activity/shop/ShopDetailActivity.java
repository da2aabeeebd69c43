/*
 * Shows one product, identified by the "shopId" intent extra. It posts that id to the shop detail
 * endpoint and reads the first element of the "shop_show" array. From it the screen fills the
 * banner pictures, price and title, then loads the product's web page into the WebView. The bottom
 * buttons open the cart or add one unit of this product to the current user's cart through
 * ShopHelper.
 */
package com.bigdata.doctor.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.ShopDetailBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.view.banner.ShopBannerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.shopDetail_web)
	private WebView shopDetail_web;
	@ViewInject(R.id.shopDetailBanner)
	private ShopBannerView bannerVIew;
	@ViewInject(R.id.shopDetail_joinCar)
	private TextView shopDetail_joinCar;
	@ViewInject(R.id.shopDetail_Car)
	private ImageView shopDetail_Car;
	@ViewInject(R.id.shopDetail_De_Tv)
	private TextView shopDetail_De_Tv;
	@ViewInject(R.id.shopDetail_Title_Tv)
	private TextView shopDetail_Title_Tv;
	@ViewInject(R.id.shopDetail_Price_Tv)
	private TextView shopDetail_Price_Tv;
	/**
	 * Set once in initView from the intent. It is used by both detail requests and by add-to-cart.
	 */
	private String shopId;
	@Override
	public int getView() {
		return R.layout.activity_shopdetail_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	private void initView() {
		setLeftBack();
		setTitle(getString(R.string.shopDetail));
		shopDetail_De_Tv.setOnClickListener(this);
		shopDetail_Car.setOnClickListener(this);
		shopDetail_joinCar.setOnClickListener(this);
		//webView初始化设置
		WebSettings ws = shopDetail_web.getSettings();
        // Wide viewport together with overview mode makes the page scale to fit the screen width.
        ws.setUseWideViewPort(true);  
        ws.setLoadWithOverviewMode(true);  
        ws.setSaveFormData(true);  
        ws.setGeolocationEnabled(true);  
        ws.setDomStorageEnabled(true);  
        ws.setSupportMultipleWindows(true);
        //加载商品详情
		shopId=getIntent().getStringExtra("shopId");
		initShopDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopDetail_Car:
			Intent intent=new Intent(ShopDetailActivity.this, ShopCarActivity.class);
			startActivity(intent);
			break;
		case R.id.shopDetail_joinCar:
			String user_id=MySelfInfo.getInstance().getUser_id();
			// Add-to-cart here always adds a quantity of one.
			String num="1";
			ShopHelper.getInstance().addShopCar(shopId, user_id, num,new ShopFace.onAddCarResult() {
				
				@Override
				public void onAddCar(int code) {
					if(code==Constants.SUCCREQUEST){
						ShowToast("添加成功");
					}else {
						ShowToast("添加失败");
					}
				}
			});
			break;

		default:
			break;
		}
	}
	private void initShopDetail(){
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/2/shop_show.php?");
		// The product id is sent as a POST body parameter.
		params.addBodyParameter("shop_id", shopId);
		x.http().post(params,new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求错误"+ex.getMessage());
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String json) {
				try {
					// The response is parsed twice: once for the code and once for the array. A
					// code other than SUCCREQUEST is ignored silently and the screen stays empty.
					int code=new JSONObject(json).getInt("code");
					if(code==Constants.SUCCREQUEST){
						json=new JSONObject(json).getString("shop_show");
						List<ShopDetailBean> detailBeans=JSON.parseArray(json, ShopDetailBean.class);
						// Only the first element is used, even if the array holds more.
						ShopDetailBean shopDetailBean=detailBeans.get(0);
						bannerVIew.loadPic(shopDetailBean.getPicsList());
						shopDetail_Price_Tv.setText("￥"+shopDetailBean.getShop_price());
						shopDetail_Title_Tv.setText(shopDetailBean.getShop_title());
						// The web page is loaded only after the details succeed, with the same
						// shopId passed as a query parameter.
						shopDetail_web.loadUrl("http://203.0.113.10/video/application/app/2/shop_h5.php?shop_id="+shopId);
					}
				} catch (JSONException e) {
					// Parse failures are only logged, and the views keep their layout defaults.
					e.printStackTrace();
				}
			}
		});
	}
}
