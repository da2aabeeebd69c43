/*
 * Lets the user pay for VIP membership. Tapping the banner image reveals the payment panel. The
 * two payment rows toggle non-clickable radio buttons and the pay_W code. The pay button calls
 * requestPay, which asks MySelfInfoHelper for an order and launches WeChat Pay with the returned
 * trade number. The payment outcome arrives later through a shared-preferences code that onResume
 * reads, reports once and then resets.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.bigdata.doctor.wxapi.WxPayUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName: MyVipApplyActivity <br/>
 * @Description: VIP申请 <br/>
 */

public class MyVipApplyActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.vip_img)
    private ImageView        vip_img;

    @ViewInject(R.id.pay_layout)
    private LinearLayout     pay_layout;
    @ViewInject(R.id.pay_money)
    private TextView         pay_money;

    @ViewInject(R.id.alipay_layout)
    private LinearLayout     alipay_layout;
    @ViewInject(R.id.alipay_radio)
    private RadioButton      alipay_radio;
    @ViewInject(R.id.wxpay_layout)
    private LinearLayout     wxpay_layout;
    @ViewInject(R.id.wxpay_radio)
    private RadioButton      wxpay_radio;

    @ViewInject(R.id.go_cash)
    private Button           go_cash;

    // 支付的方式(1支付宝、2微信)
    private String pay_W = "1";
    // VIP支付金额
    public static final int  VIPPAY = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    @Override
    public int getView() {
        return R.layout.activity_my_vip;
    }

    private void initView() {
        setLeftBack();
        setTitle("开通VIP");
        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        go_cash.setOnClickListener(this);
        vip_img.setOnClickListener(this);

        // The radios cannot be tapped directly, so the checked state changes only through the row
        // clicks, which keep both radios and pay_W in step.
        alipay_radio.setClickable(false);
        wxpay_radio.setClickable(false);
        wxpay_radio.setChecked(true);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.vip_img:
                // Swaps the banner for the payment panel; nothing hides the panel again.
                vip_img.setVisibility(View.GONE);
                pay_layout.setVisibility(View.VISIBLE);
                break;

            case R.id.alipay_layout:
                alipay_radio.setChecked(true);
                wxpay_radio.setChecked(false);
                pay_W = "1";
                break;

            case R.id.wxpay_layout:
                alipay_radio.setChecked(false);
                wxpay_radio.setChecked(true);
                pay_W = "2";
                break;

            case R.id.go_cash:
                // pay_W is always overwritten with "2" here, so requestPay always receives the
                // WeChat code whatever row was selected.
                pay_W = "2";
                requestPay(VIPPAY, pay_W);
                break;
            default:
                break;
        }
    }

    /**
     * @Method requestPay()
     * @Description 请求支付
     * @param pay_M
     *            支付金额
     * @param pay_W
     *            支付方式
     */
    private void requestPay(final int pay_M, final String pay_W) {
        // 开始支付流程
        showProgressDialog("正在调起微信支付。。。");
        // The helper reports code 0 for a failed request, 1 for an order created with its trade
        // number, 2 for incomplete information and 3 when the user is already VIP.
        MySelfInfoHelper.getInstance(this).requestPay(String.valueOf(pay_M), pay_W, new MyInfoFace.openVIP() {
            @Override
            public void onResult(int code, String trandeNo) {
                switch (code) {
                    case 0:
                        ShowToast("请求失败");
                        break;
                    case 1: // 获取充值订单
                        // Only pay_W "2" starts a payment; "1" reaches break without doing
                        // anything.
                        if (!pay_W.equals("1")) {
                            if (pay_W.equals("2")) {
                                // 微信付款
                                WxPayUtils wxPayUtils = new WxPayUtils(
                                        mContext, "开通VIP",
                                        String.valueOf(pay_M * 100),
                                        "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify.php", trandeNo);
                                // The amount is pay_M * 100 as text, so VIPPAY 600 becomes
                                // "60000". The trade number from the helper identifies the order.
                                wxPayUtils.startPay();
                            }
                        }
                        break;
                    case 2:
                        ShowToast("信息传递不完整");
                        break;
                    case 3:
                        ShowToast("已经是VIP会员");
                        break;
                    default:
                        break;
                }
                // Runs for every code. For code 1 the dialog closes as soon as startPay returns,
                // and the real outcome is read later in onResume.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Code 0 means success and 11 means no pending result; any other value is reported as a
        // failure.
        int wx_code = SharedPreferUtils.GetWXPay(this);
        if (wx_code == 0) {
            // 支付成功
            ShowToast("支付成功");
            // Only the in-memory flag changes here; nothing in this method writes the cache.
            MySelfInfo.getInstance().setUser_vip("1");
            dismissProgressDialog();
        } else if (wx_code != 11) {
            ShowToast("支付失败");
            dismissProgressDialog();
        }
        // Resetting to 11 after reading makes each payment result produce exactly one toast on the
        // next resume.
        SharedPreferUtils.PutWXPay(this, 11);
    }
}
