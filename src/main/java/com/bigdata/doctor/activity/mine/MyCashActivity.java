/*
 * Lets the user buy diamonds from six preset amounts in the grid or an amount typed into the edit
 * field, and pays for them through WeChat. A grid pick and a typed amount both end up in cashBean,
 * whose price and count go_cash sends to goCash. When goCash returns code 1, WxPayUtils starts the
 * payment with the returned sign. The payment result comes back through a shared-preference code
 * read in onResume, which adds the bought count to the cached balance. ISFLUSH links the two
 * inputs: the first edit after a grid pick clears the highlight and rebuilds the presets.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyCashAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.ZCashBean;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.bigdata.doctor.view.NoScrollGridView;
import com.bigdata.doctor.wxapi.WxPayUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 钻石账户
 * 
 * @see Activity
 */
public class MyCashActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.cash_num)
	private TextView cash_num;
	@ViewInject(R.id.money_gridview)
	private NoScrollGridView money_gridview;
	@ViewInject(R.id.alipay_layout)
	private LinearLayout alipay_layout;
	@ViewInject(R.id.alipay_radio)
	private RadioButton alipay_radio;
	@ViewInject(R.id.wxpay_layout)
	private LinearLayout wxpay_layout;
	@ViewInject(R.id.wxpay_radio)
	private RadioButton wxpay_radio;
	@ViewInject(R.id.go_give)
	private Button go_give;
	@ViewInject(R.id.go_cash)
	private Button go_cash;
	@ViewInject(R.id.zuanshi_yue)
	private TextView zuanshi_yue;
	@ViewInject(R.id.edit_zuanshi_num)
	private EditText edit_zuanshi_num;

	/**
	 * Preset amounts shown in the grid. addData replaces this list with a new one instead of
	 * clearing it, so the adapter must be given it again through setData after every rebuild.
	 */
	private List<ZCashBean> cashBeans;
	private MyCashAdapter cashAdapter;
	private String pay_W = "1";// 支付方式 1 支付宝 2 微信
	/**
	 * Amount that go_cash submits and that onResume adds to the balance. It is null until a grid
	 * item is picked or text is typed. It is either an element of cashBeans or a bean created for
	 * a typed amount.
	 */
	private ZCashBean cashBean;
	/**
	 * Set by a grid pick so that only the first following text change resets the grid's flags and
	 * rebuilds the presets.
	 */
	private boolean ISFLUSH = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	public int getView() {
		return R.layout.activity_mycash_view;
	}

	private void initView() {
		setLeftBack();
		setTitle("我的账户");
		addData();

		// The radios cannot take clicks themselves, so only the two surrounding layouts change the
		// choice, and onClick keeps the pair mutually exclusive.
		alipay_radio.setClickable(false);
		wxpay_radio.setClickable(false);
		wxpay_radio.setChecked(true);

		alipay_layout.setOnClickListener(this);
		wxpay_layout.setOnClickListener(this);
		go_cash.setOnClickListener(this);
		go_give.setOnClickListener(this);
		cashAdapter = new MyCashAdapter(cashBeans, this);
		money_gridview.setAdapter(cashAdapter);
		setRightText("充值记录", getResources().getColor(R.color.text_gray1),
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MyCashActivity.this,
								MyTopRecordActivity.class);
						startActivity(intent);
					}
				});
		money_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing the field runs afterTextChanged first, which blanks the previous
				// cashBean's amounts and, if ISFLUSH is set, rebuilds cashBeans. Only after that
				// does the loop mark the tapped position with flag 1 and make it the new cashBean.
				edit_zuanshi_num.setText("");
				for (int i = 0; i < cashBeans.size(); i++) {
					if (i == position) {
						cashBean = cashBeans.get(i);
						cashBeans.get(i).setFlag(1);
						ISFLUSH = true;
					} else {
						cashBeans.get(i).setFlag(0);
					}
				}
				if (cashBean != null) {
					cash_num.setText("￥" + cashBean.getZ_money());
				}
				cashAdapter.setData(cashBeans);
			}
		});
		edit_zuanshi_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A typed amount is used as both price and diamond count; typing 50 shows ￥50 and
				// sets both to "50".
				cash_num.setText("￥" + s);
				if (cashBean == null) {
					cashBean = new ZCashBean();
				}
				cashBean.setZ_money(s.toString());
				cashBean.setZ_num(s.toString());
				// The typed text has just overwritten the picked preset's amounts in place, so the
				// list is rebuilt from addData to restore the presets. Later keystrokes skip this
				// because ISFLUSH is now false.
				if (ISFLUSH) {
					for (int i = 0; i < cashBeans.size(); i++) {
						ISFLUSH = false;
						cashBeans.get(i).setFlag(0);
					}
				} else {
					return;
				}
				addData();

				cashAdapter.setData(cashBeans);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_give:
			Intent intent = new Intent(MyCashActivity.this,
					MyExchangeActivity.class);
			startActivity(intent);
			break;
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
			// Whatever the radios show, the request always goes out with way "2", which is the
			// only way startCash turns into a WeChat payment.
			pay_W = "2";
			if (cashBean != null) {
				String money = cashBean.getZ_money();
				String sum = cashBean.getZ_num();
				// 未填写金额时按 0 处理
				int money_M = (money == null || money.isEmpty()) ? 0 : Integer.valueOf(money);
				// Picking the 18 preset gives money_M 18 and sum "18". A non-numeric typed amount
				// makes Integer.valueOf throw instead of reaching this check.
				if (money_M == 0) {
					ShowToast("充值金额大于0元");
				} else {
					startCash(money_M, pay_W, sum);
				}
			} else {
				ShowToast("请选择钻石类别");
			}
			break;
		}
	}

	private void startCash(final int money, final String way, final String sum) {
		showProgressDialog("正在调起微信支付。。。");
		// The progress dialog stays up until the callback, which closes it for every result code.
		MySelfInfoHelper.getInstance(this).goCash(money + "", way, sum,
				new MyInfoFace.goCash() {

					@Override
					public void onResult(int code, String sign) {
						switch (code) {
						case 0:
							ShowToast("请求失败");
							break;
						case 1:
							if (way.equals("2")) {
								// The amount is passed as money times 100 as a string, so 18
								// becomes "1800".
								WxPayUtils payUtils = new WxPayUtils(mContext,
										"充值" + money, money * 100 + "",
										"http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify2.php",
										sign);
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
						dismissProgressDialog();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 显示支付结果
		int wx_code = SharedPreferUtils.GetWXPay(this);
		if (wx_code == 0) {
			ShowToast("支付成功");
			String user_m = MySelfInfo.getInstance().getUser_money();
			int after_money = 0;
			if (user_m != null && !user_m.isEmpty()) {
				int user_mon = Integer.valueOf(user_m);
				// With a cached balance of "100" and an 18-diamond purchase, the balance becomes
				// "118". This needs cashBean to still hold the purchase that was paid for.
				after_money = user_mon + Integer.valueOf(cashBean.getZ_num());
			} else {
				after_money = Integer.valueOf(cashBean.getZ_num());
			}
			MySelfInfo.getInstance().setUser_money(after_money + "");
			zuanshi_yue.setText(MySelfInfo.getInstance().getUser_money());
			dismissProgressDialog();
		} else if (wx_code != 11) {
			ShowToast("支付失败");
			dismissProgressDialog();
		}
		// Resetting the code to 11 makes each payment result show only once, on the first resume
		// after it is stored.
		SharedPreferUtils.PutWXPay(this, 11);
		zuanshi_yue.setText(MySelfInfo.getInstance().getUser_money());
	}

	/**
	 * 数据
	 */
	private void addData() {
		// Six presets, each passing the same string for both amounts and 0 as the first argument.
		cashBeans = new ArrayList<ZCashBean>();
		cashBeans.add(new ZCashBean(0, "6", "6"));
		cashBeans.add(new ZCashBean(0, "18", "18"));
		cashBeans.add(new ZCashBean(0, "30", "30"));
		cashBeans.add(new ZCashBean(0, "88", "88"));
		cashBeans.add(new ZCashBean(0, "108", "108"));
		cashBeans.add(new ZCashBean(0, "208", "208"));

	}
}
