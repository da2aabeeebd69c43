/*
 * Lets the user withdraw diamonds to an Alipay account. The account and name fields are prefilled
 * from MySelfInfo. On submit, all three fields must be filled and at least 300 diamonds requested.
 * If the typed account differs from the cached one, the account is sent through updateMyInfo
 * first. The withdrawal is then requested with one tenth of the diamond count as the money amount.
 * On success, the cached balance is lowered and written to cache, and onResume shows the balance
 * each time the screen returns.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收益
 * @see Activity
 */
public class MyEarningActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.diamond_num)
	private TextView diamond_num;
	@ViewInject(R.id.alipay_text_value)
	private EditText alipay_text_value;
	@ViewInject(R.id.apply_text_value)
	private EditText apply_text_value;
	@ViewInject(R.id.user_nam_v)
	private EditText user_nam_v;
	@ViewInject(R.id.go_apply)
	private Button go_apply;
	@ViewInject(R.id.go_give)
	private Button go_give;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	public int getView() {
		return R.layout.activity_my_earnings;
	}

	private void initView() {
		setLeftBack();
		setTitle("我的收益");
		alipay_text_value.setText(MySelfInfo.getInstance().getUser_alipay());
		user_nam_v.setText(MySelfInfo.getInstance().getUser_name());
		go_give.setOnClickListener(this);
		go_apply.setOnClickListener(this);
		setRightText("提现记录", getResources().getColor(R.color.text_gray1), new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyEarningActivity.this,MyApplyRecordActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_apply:
			final String alipay_num = alipay_text_value.getText().toString();
			final String num = apply_text_value.getText().toString();
			String user_name = user_nam_v.getText().toString();
			if (alipay_num.isEmpty() || num.isEmpty() || user_name.isEmpty()) {
				ShowToast("信息不能为空");
			} else {
				// Requests under 300 diamonds stop here; a non-numeric entry makes Integer.valueOf
				// throw.
				if (Integer.valueOf(num) < 300) {
					ShowToast("钻石不足300");
					return;
				}
				if (MySelfInfo.getInstance().getUser_alipay() == null
						|| MySelfInfo.getInstance().getUser_alipay().isEmpty()
						|| !MySelfInfo.getInstance().getUser_alipay()
								.equals(alipay_num)) {
					// This account update runs on its own callback, and the withdrawal below is
					// sent without waiting for it. A failed update only shows a toast.
					MySelfInfoHelper.getInstance(this).updateMyInfo("8",
							alipay_num, new MyInfoFace.updateInfo() {

								@Override
								public void onResult(int code) {
									if (code != 1) {
										ShowToast("支付宝信息异常");
									}
								}
							});
				}
				
					// 提现金额为钻石数的十分之一
					String money = Integer.valueOf(num) / 10 + "";
					// The new balance is worked out before the request so the success callback can
					// store it. A balance of 1000 with num 300 gives user_M 700.
					final int user_M = Integer.valueOf(
							MySelfInfo.getInstance().getUser_money()) - Integer.valueOf(num);
					// With num 305, the request sends money "30", because integer division drops
					// the remainder, together with num "305".
					MySelfInfoHelper.getInstance(mContext).goWithDrawal(
							money, num, new MyInfoFace.getApplyCash() {

								@Override
								public void onResult(int code) {
									switch (code) {
									case 0:
										ShowToast("请求失败");
										break;
									case 1:
										ShowToast("提现成功");
										MySelfInfo.getInstance().setUser_money(user_M+"");
										MySelfInfo.getInstance().writeToCache(MyEarningActivity.this);
										diamond_num.setText(user_M+"");
										break;
									case 2:
										ShowToast("参数错误");
										break;
									}
								}
							});					
					
			}
			break;
		case R.id.go_give:
			Intent intent = new Intent(MyEarningActivity.this,MyExchangeActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		diamond_num.setText(MySelfInfo.getInstance().getUser_money());
	}
}
