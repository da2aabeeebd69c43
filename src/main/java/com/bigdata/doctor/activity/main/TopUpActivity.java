/*
 * Top-up screen for an amount passed in the "payMoney" extra. The pay button asks
 * MySelfInfoHelper.goCash for a trade number and, on code 1, starts a WeChat payment through
 * WxPayUtils. The payment result comes back through SharedPreferUtils, which onResume reads,
 * reports and resets. On success it adds the amount to the cached balance, and it refreshes the
 * balance label on every resume.
 */
package com.bigdata.doctor.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class TopUpActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.alipay_radio)
    private RadioButton alipay_radio;

    @ViewInject(R.id.wxpay_radio)
    private RadioButton wxpay_radio;

    @ViewInject(R.id.go_cash)
    private Button go_cash;

    @ViewInject(R.id.zuanshi_yue)
    private TextView zuanshi_yue;

    @ViewInject(R.id.alipay_layout)
    private LinearLayout alipay_layout;

    @ViewInject(R.id.wxpay_layout)
    private LinearLayout wxpay_layout;

    @ViewInject(R.id.cash_num)
    private TextView cash_num;

    /**
     * Payment way sent to goCash: "1" after the Alipay row is tapped, "2" for WeChat; the pay
     * button overwrites it with "2" before every request.
     */
    private String pay_W = "1";
    private int payMoney = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        initView();
    }

    @Override
    public int getView() {
        return R.layout.activity_topup_view;
    }

    private void initView() {

        setLeftBack();
        setTitle("我的账户");

        // The radio buttons ignore taps; selection goes through the surrounding layouts in
        // onClick, which keep the two buttons mutually exclusive.
        alipay_radio.setClickable(false);
        wxpay_radio.setClickable(false);
        wxpay_radio.setChecked(true);
        alipay_layout.setOnClickListener(this);
        wxpay_layout.setOnClickListener(this);
        go_cash.setOnClickListener(this);

        // A missing extra yields 0, which makes the pay button show a toast instead of starting a
        // payment.
        payMoney = getIntent().getIntExtra("payMoney",0);
        cash_num.setText(payMoney+"");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.alipay_layout:
                pay_W = "1";
                alipay_radio.setChecked(true);
                wxpay_radio.setChecked(false);
                break;
            case R.id.wxpay_layout:
                pay_W = "2";
                alipay_radio.setChecked(false);
                wxpay_radio.setChecked(true);
                break;
            case R.id.go_cash:
                // Top-up always goes through WeChat Pay
                pay_W = "2";
                if(payMoney != 0){
                    startCash(payMoney,pay_W,payMoney);
                }else{
                    ShowToast("请选择钻石类别");
                }
                break;
        }
    }

    private void startCash(final int money, final String way, final int sum) {
        showProgressDialog("正在调起微信支付。。。");
        MySelfInfoHelper.getInstance(this).goCash(money+"", way, sum+"", new MyInfoFace.goCash() {
            @Override
            public void onResult(int code, String tradeNo) {
                switch (code){
                    case 0:
                        ShowToast("请求失败");
                        break;
                    case 1:
                        if(way.equals("2")){
                            // The amount is passed multiplied by 100 as a string, so a top-up of
                            // 30 becomes "3000", and the returned trade number is handed on
                            // unchanged.
                            WxPayUtils payUtils = new WxPayUtils(mContext, "充值"+money, money*100+"", "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify2.php", tradeNo);
                            payUtils.startPay();
                        }
                        break;
                    case 2:
                        ShowToast("信息传递不完整");
                        break;
                    case 3:
                        ShowToast("已经是VIP会员");
                        break;
                }
                // The dialog is dismissed after every result code, including unlisted ones, and
                // right after startPay returns.
                dismissProgressDialog();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 0 means the last WeChat payment succeeded, 11 means no payment result is pending
        int wx_code = SharedPreferUtils.GetWXPay(this);
        if(wx_code == 0){
            ShowToast("支付成功");
            // On success the amount is added to the in-memory balance: a balance of "120" with
            // payMoney 30 gives "150", and a null or empty balance gives just 30.
            String user_m = MySelfInfo.getInstance().getUser_money();
            int after_money = 0;
            if(user_m == null || user_m.isEmpty()){
                after_money = payMoney;
            }else{
                int user_mon = Integer.valueOf(user_m);
                after_money = user_mon + payMoney;
            }
            MySelfInfo.getInstance().setUser_money(after_money + "");
            zuanshi_yue.setText(MySelfInfo.getInstance().getUser_money());
            dismissProgressDialog();
        }else if(wx_code != 11){
            ShowToast("支付失败");
            dismissProgressDialog();
        }
        // Resetting to 11 makes each payment result show only once, so later resumes skip both
        // toasts; the label below is refreshed on every resume, including the first.
        SharedPreferUtils.PutWXPay(this,11);
        zuanshi_yue.setText(MySelfInfo.getInstance().getUser_money());
    }
}
