/*
 * Shows one unpaid shop order passed in through the intent and fills the static WaitPayBean with
 * the buyer, amount, cart ids and delivery address. It then submits the order for payment through
 * WxPayUtils. onCreate injects the views and renders the order, then asks ShopHelper for the
 * user's addresses; the address can later be replaced from ShopAddressActivity. Pressing pay
 * forces the WeChat method, checks WaitPayBean.isPay(), publishes the order and starts the payment
 * with the returned order number. The outcome comes back as a code in SharedPreferUtils, which
 * onResume reads and then resets to 11.
 */
package com.bigdata.doctor.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.AddressEditBean;
import com.bigdata.doctor.bean.shop.AddressOtherBean;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;
import com.bigdata.doctor.bean.shop.WaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.bigdata.doctor.wxapi.WxPayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WaitOrderInfoActivity extends BaseActivity implements View.OnClickListener{
	//收货地址信息
	@ViewInject(R.id.addressName)
	private TextView addressName;
	@ViewInject(R.id.addressPhone)
	private TextView addressPhone;
	@ViewInject(R.id.addressInfo)
	private TextView addressInfo;
	//支付方式选择
	@ViewInject(R.id.alipay_layout)
	private LinearLayout alipay_layout;
	@ViewInject(R.id.wxpay_layout)
	private LinearLayout wxpay_layout;
	@ViewInject(R.id.addr_layout)
	private LinearLayout addr_layout;
	@ViewInject(R.id.alipay_radio)
	private RadioButton alipay_radio;
	@ViewInject(R.id.wxpay_radio)
	private RadioButton wxpay_radio;
	//订单信息
	@ViewInject(R.id.orderInfo_img_pic)
	private ImageView orderInfo_img_pic;
	@ViewInject(R.id.orderInfo_tv_number) //订单编号
	private TextView orderInfo_tv_number;
	@ViewInject(R.id.orderInfo_tv_date) //订单时间
	private TextView orderInfo_tv_date;
	@ViewInject(R.id.orderInfo_tv_title) //订单标题
	private TextView orderInfo_tv_title;
	@ViewInject(R.id.orderInfo_price_tv) //订单单价
	private TextView orderInfo_price_tv;
	@ViewInject(R.id.orderInfo_price) //订单总价
	private TextView orderInfo_price;
	@ViewInject(R.id.orderInfo_carPrice) //支付费用
	private TextView orderInfo_carPrice;
	@ViewInject(R.id.orderInfo_num_tv)
	private TextView orderInfo_num_tv;
	@ViewInject(R.id.orderInfo_tv_day)//立即支付
	private TextView orderInfo_tv_day;
	
	/**
	 * Only 1 and 0 are ever set; initCheck mirrors the value onto the two radio buttons.
	 */
	private int PayWay=1; //支付方式、alipay:1,wxpay:0
	
	/**
	 * Derived once in initView as unit price times quantity and not recalculated afterwards.
	 */
	private double totalFee=0;
	
	@Override
	public int getView() {
		return R.layout.activity_order_wait_pay_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because it injects the views that addrData later writes into.
		initView();
		initAddr();
	}
	private void initView() {
		setLeftBack();
		setTitle(getString(R.string.order_info));
		// The annotated fields stay null until this call, so it must come before any listener is
		// attached.
		x.view().inject(this);
		//设置OnClick事件
		addr_layout.setOnClickListener(this);
		orderInfo_tv_day.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);
		wxpay_layout.setOnClickListener(this);
		//设置UI值
		ShopWaitPayBean shopWaitPayBean=(ShopWaitPayBean) getIntent().getSerializableExtra("WaitPay");
		orderInfo_tv_number.setText("订单编号："+shopWaitPayBean.getCart_outtradeno()); //订单编号
		String time=TimeUtil.getMSMForTime(shopWaitPayBean.getCart_date());
		orderInfo_tv_date.setText(time);
		orderInfo_tv_title.setText(shopWaitPayBean.getShop_title());
		orderInfo_price_tv.setText("￥"+shopWaitPayBean.getShop_price());
		orderInfo_num_tv.setText("x "+shopWaitPayBean.getCart_num());
		ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+shopWaitPayBean.getShop_pic(), orderInfo_img_pic);
		// For example, a price of 12.5 with cart_num 2 gives 25.0, which is shown as "￥25.0" and
		// stored in WaitPayBean as the string "25.0".
		totalFee=shopWaitPayBean.getShop_price()*shopWaitPayBean.getCart_num();
		//基本支付配置设置
		WaitPayBean.setUser_id(MySelfInfo.getInstance().getUser_id());
		WaitPayBean.setMoney(totalFee+"");
		WaitPayBean.setIds(shopWaitPayBean.getCart_id()+"");
		WaitPayBean.setNums(shopWaitPayBean.getCart_num()+"");
		orderInfo_price.setText("￥"+totalFee);
	}
	/**
	 * 获取默认地址
	 */
	private void initAddr(){
		ShopHelper shopHelper=ShopHelper.getInstance();
		shopHelper.getAnotherAddr(MySelfInfo.getInstance().getUser_id(), new ShopFace.onShopAnotherAddrResult() {
			@Override
			public void onShopAddrResult(int back, List<AddressOtherBean> addressOtherBeans) {
				// On success the first returned address becomes the default; any other result
				// leaves the address views as laid out.
				if(back==Constants.SUCCREQUEST){
					AddressOtherBean otherBean=addressOtherBeans.get(0);
					addrData(Constants.SUCCREQUEST,otherBean);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_layout://支付宝支付
			PayWay=1;
			break;
		case R.id.wxpay_layout://微信支付
			PayWay=0;
			break;
		case R.id.addr_layout: //地址选择
			Intent intent=new Intent(this,ShopAddressActivity.class);
			// The same constant serves as the request code here and as the expected result code in
			// onActivityResult.
			startActivityForResult(intent, Constants.ResultCode);
			break;
		case R.id.orderInfo_tv_day: //立即支付提交
			PayWay=0; //只接入了微信支付，订单按微信支付提交
			// The flag is set on every press, so an earlier Alipay choice is overwritten before
			// isPay is checked.
			WaitPayBean.setFlag(PayWay+"");
			// When isPay is false nothing is sent and only a toast appears.
			if(WaitPayBean.isPay()){
				ShopHelper helper=ShopHelper.getInstance();
				helper.publishOrder(new ShopFace.onShopPubMoneyResult() {
					@Override
					public void onShopPubMoney(int back, int money,String orderNo) {
						if(back==Constants.SUCCREQUEST){
							showProgressDialog("正在调起微信支付...");
							// The progress dialog opened here stays up until onResume reads a
							// payment result.
							WxPayUtils wxPayUtils=new WxPayUtils(mContext, "充值"+WaitPayBean.money, WaitPayBean.getWxPayMoney(), "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify4.php", orderNo);
							wxPayUtils.startPay();
						}else{
							ShowToast("交易错误");
						}
					}
				});
			}else{
				ShowToast("信息不完整，无法购买");
			}
			break;
		default:
			break;
		}
		// Runs after every branch, including pay, so the radios always show the method just stored
		// in PayWay.
		initCheck();
	}
	/*初始化选择*/
	void initCheck(){
		if(PayWay==1){
			alipay_radio.setChecked(true);
			wxpay_radio.setChecked(false);
		}else if(PayWay==0){
			alipay_radio.setChecked(false);
			wxpay_radio.setChecked(true);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Constants.ResultCode){
			// The requestCode is not checked; FAILREQUEST selects the AddressEditBean branch in
			// addrData, so the chosen address is read from that class's static getters rather than
			// from the intent.
			addrData(Constants.FAILREQUEST,null);
		}
	}
	/**
	 * 处理地址
	 * @param otherBean
	 */
	private void addrData(int addFlag,AddressOtherBean otherBean){
		// Both branches fill the same four WaitPayBean fields, and the views are then drawn from
		// WaitPayBean, so the screen shows the address that will be submitted.
		if(addFlag==Constants.SUCCREQUEST){
			WaitPayBean.setAddress_name(otherBean.getAddress_name());
			WaitPayBean.setAddress_tel(otherBean.getAddress_tel());
			WaitPayBean.setAddress_city(otherBean.getAddress_city());
			WaitPayBean.setAddress_2(otherBean.getAddress_2());
		}else{
			WaitPayBean.setAddress_name(AddressEditBean.getAddressName());
			WaitPayBean.setAddress_tel(AddressEditBean.getAddressMobile());
			WaitPayBean.setAddress_city(AddressEditBean.getAddressProvince());
			WaitPayBean.setAddress_2(AddressEditBean.getAddressInfo());
		}
		addressName.setText(WaitPayBean.address_name);
		addressPhone.setText(WaitPayBean.address_tel);
		// City and detail lines are joined with no separator.
		addressInfo.setText(WaitPayBean.address_city+WaitPayBean.address_2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 0 reports success and closes the screen, 11 leaves everything as is, and any other value
		// reports failure.
		int wx_code=SharedPreferUtils.GetWXPay(this);
		if(wx_code==0){
			ShowToast("支付成功");
			finish();
			dismissProgressDialog();
		}else if(wx_code!=11){
			ShowToast("支付失败");
			dismissProgressDialog();
		}
		// Written back after every read, so a single payment result is acted on only once even if
		// the screen resumes again.
		SharedPreferUtils.PutWXPay(this, 11);
	}
}
