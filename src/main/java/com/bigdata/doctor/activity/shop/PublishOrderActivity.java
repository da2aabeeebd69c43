/*
 * Confirms an order whose data lives in static WaitPayBean fields. It shows the address and total
 * and lets the user pick another address through ShopAddressActivity. On pay, it stores the
 * buyer's message and payment flag and publishes the order through ShopHelper. When the server
 * returns an order number, it starts WxPayUtils with it. The payment outcome comes back through
 * SharedPreferUtils: onResume reads a stored code, where 0 means success and closes the screen, 11
 * means nothing is pending and any other value reports failure, then it resets the code to 11.
 * After every click, initCheck syncs the radio buttons with PayWay.
 */
package com.bigdata.doctor.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.shop.AddressEditBean;
import com.bigdata.doctor.bean.shop.WaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.bigdata.doctor.wxapi.WxPayUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单确认
 */
public class PublishOrderActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.addr_layout)
    private LinearLayout addr_layout;//收货地址

    @ViewInject(R.id.addressName)
    private TextView addressName;//收货人
    @ViewInject(R.id.addressPhone)
    private TextView addressPhone;
    @ViewInject(R.id.addressInfo)
    private TextView addressInfo;

    @ViewInject(R.id.orderInfo_carPrice)
    private TextView orderInfo_carPrice;//详细费用
    @ViewInject(R.id.orderInfo_price)
    private TextView orderInfo_price;//合计
    @ViewInject(R.id.orderInfo_tv_day)
    private TextView orderInfo_tv_day;//去付款

    @ViewInject(R.id.wxpay_layout)
    private LinearLayout wxpay_layout;//微信布局
    @ViewInject(R.id.alipay_layout)
    private LinearLayout alipay_layout;//支付宝布局
    @ViewInject(R.id.wxpay_radio)
    private RadioButton wxpay_radio;//微信
    @ViewInject(R.id.alipay_radio)
    private RadioButton alipay_radio;//支付宝

    @ViewInject(R.id.order_info_speak)
    private EditText order_info_speak;

    /**
     * 1 selects alipay_layout and 0 selects wxpay_layout; the pay click always forces 0 before
     * submitting.
     */
    private int PayWay = 0;//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setLeftBack();
        setTitle(getString(R.string.order_info));
        // Injection must come before the listener calls below, which use the injected fields.
        x.view().inject(this);
        addr_layout.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        orderInfo_tv_day.setOnClickListener(this);
        addressName.setText(WaitPayBean.address_name);
        addressPhone.setText(WaitPayBean.address_tel);
        // The address line is skipped only when both parts are null; otherwise both parts are
        // joined as they are.
        if (WaitPayBean.address_2 != null || WaitPayBean.address_city != null)
            addressInfo.setText(WaitPayBean.address_city + WaitPayBean.address_2);

        orderInfo_price.setText("￥" + WaitPayBean.money);
        orderInfo_tv_day.setText("去付款（￥" + WaitPayBean.money + "）");
    }

    @Override
    public int getView() {
        return R.layout.activity_order_publish_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_layout://支付宝支付
                PayWay = 1;
                break;
            case R.id.wxpay_layout://微信支付
                PayWay = 0;
                break;
            case R.id.addr_layout://收货地址
                Intent intent = new Intent(this, ShopAddressActivity.class);
                // onActivityResult compares the result code, not this request code, with
                // Constants.ResultCode.
                startActivityForResult(intent, Constants.ResultCode);
                break;
            case R.id.orderInfo_tv_day://支付
                String msg = order_info_speak.getText().toString();
                // Message and flag go into WaitPayBean before isPay runs, because publishOrder
                // takes no order data of its own.
                WaitPayBean.setMessage(msg);
                PayWay = 0;//只接入了微信支付，订单按微信支付提交
                WaitPayBean.setFlag(PayWay + "");
                //去付款走支付过程
                if (WaitPayBean.isPay()) {
                    ShopHelper.getInstance().publishOrder(new ShopFace.onShopPubMoneyResult() {
                        @Override
                        public void onShopPubMoney(int resultCode, int money, String orderNo) {
                            // On success the progress dialog stays open until onResume reads the
                            // stored payment code; the amount comes from getWxPayMoney and the
                            // order number from the server reply.
                            if (resultCode == Constants.SUCCREQUEST) {
                                showProgressDialog("正在调起微信支付...");
                                WxPayUtils payUtils = new WxPayUtils(mContext, "充值" + WaitPayBean.money, WaitPayBean.getWxPayMoney(), "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify4.php", orderNo);
                                payUtils.startPay();
                            } else {
                                ShowToast("交易错误");
                            }
                        }
                    });
                } else {
                    ShowToast("信息不完整，无法购买");
                }
                break;
        }
        // Runs after every click, address and pay included, so the radios always match PayWay; a
        // pay click checks wxpay_radio because it sets PayWay to 0.
        initCheck();
    }

    //初始化CHECK
    void initCheck() {
        if (PayWay == 1) {
            alipay_radio.setChecked(true);
            wxpay_radio.setChecked(false);
        } else if (PayWay == 0) {
            alipay_radio.setChecked(false);
            wxpay_radio.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns Constants.ResultCode refreshes the address from the static
        // AddressEditBean values.
        if (resultCode == Constants.ResultCode) {//地址返回值
            WaitPayBean.setAddress_name(AddressEditBean.getAddressName());
            WaitPayBean.setAddress_tel(AddressEditBean.getAddressMobile());
            WaitPayBean.setAddress_city(AddressEditBean.getAddressProvince());
            WaitPayBean.setAddress_2(AddressEditBean.getAddressInfo());
            addressName.setText(WaitPayBean.address_name);
            addressPhone.setText(WaitPayBean.address_tel);
            addressInfo.setText(WaitPayBean.address_city + WaitPayBean.address_2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, a stored 0 closes the screen with a success toast, 11 does nothing, and any
        // other value shows a failure toast but keeps the screen open.
        int wx_code = SharedPreferUtils.GetWXPay(this);
        if (wx_code == 0) {
            ShowToast("支付成功");
            finish();
            dismissProgressDialog();
        } else if (wx_code == 11) {
            //啥也不用做
        } else {
            ShowToast("支付失败");
            dismissProgressDialog();
        }
        // Resetting to 11 keeps the next resume, such as a return from the address picker, from
        // repeating the last result.
        SharedPreferUtils.PutWXPay(this, 11);
    }
}
