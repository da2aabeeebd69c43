package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyExChangeAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.ZExchangeBean;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.view.listview.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 兑换钻石
 * 
 * @see Activity
 */
public class MyExchangeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.exchange_listview)
	private NoScrollListView exchange_listview;
	@ViewInject(R.id.diamond_num)
	private TextView diamond_num;

	private List<ZExchangeBean> exchangeBeans;
	private MyExChangeAdapter changeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	public int getView() {
		return R.layout.activity_myexchange_diamond;
	}

	private void initView() {
		setLeftBack();
		setTitle("兑换钻石");
		addData();
		// This label shows user_money2, the gold balance, not the diamond balance in user_money.
		diamond_num.setText(MySelfInfo.getInstance().getUser_money2());
		changeAdapter = new MyExChangeAdapter(exchangeBeans, this);
		exchange_listview.setAdapter(changeAdapter);
		setRightText("兑换记录", getResources().getColor(R.color.text_gray1),
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MyExchangeActivity.this,
								MyExchangeRecordActivity.class);
						startActivity(intent);
					}
				});
		changeAdapter.setOnCashClick(new MyExChangeAdapter.onCashClick() {

			@Override
			public void onClick(int position) {
				String money2 = exchangeBeans.get(position).getGold_num();
				int money_d = Integer.valueOf(money2);
				int money_u = Integer.valueOf(MySelfInfo.getInstance().getUser_money2());
				// The chosen option's gold cost is checked against the cached gold balance before
				// any request. Choosing 300 with 200 gold shows the shortage toast.
				if (money_d > money_u) {
					ShowToast("金箔不足");
				} else {
					goExchange(exchangeBeans.get(position).getZ_num(), money2);
				}
				
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

	private void goExchange(final String zNum, final String money2) {
		// Only the gold amount is sent. zNum is used only to raise the local diamond count after
		// success.
		MySelfInfoHelper.getInstance(mContext).rechargeCash(
				money2, new MyInfoFace.getRechargeCash() {

					@Override
					public void onResult(int code) {
						switch (code) {
						case 0:
							ShowToast("请求失败");
							break;
						case 1:
							ShowToast("兑换成功");
							// The server result is mirrored locally. With 500 gold and 40
							// diamonds, choosing the 300 option leaves 200 gold and 340 diamonds,
							// and the label shows the new gold value.
							int money_d = Integer.valueOf(money2);
							int money_u = Integer.valueOf(MySelfInfo.getInstance().getUser_money2());
							MySelfInfo.getInstance().setUser_money2((money_u-money_d)+"");
							int zNum_z = Integer.valueOf(zNum);
							int zNum_u = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
							zNum_z += zNum_u;
							MySelfInfo.getInstance().setUser_money(zNum_z+"");
							diamond_num.setText(MySelfInfo.getInstance().getUser_money2());
							break;
						case 2:
							ShowToast("参数错误");
							break;
						case 3:
							ShowToast("没有该用户");
							break;
						case 4:
							ShowToast("钻石不足");
							break;
						default:
							break;
						}
					}
				});
	}

	private void addData() {
		// Six options, each passing the same string for both of its values.
		exchangeBeans = new ArrayList<ZExchangeBean>();
		exchangeBeans.add(new ZExchangeBean("10", "10"));
		exchangeBeans.add(new ZExchangeBean("100", "100"));
		exchangeBeans.add(new ZExchangeBean("200", "200"));
		exchangeBeans.add(new ZExchangeBean("300", "300"));
		exchangeBeans.add(new ZExchangeBean("1000", "1000"));
		exchangeBeans.add(new ZExchangeBean("10000", "10000"));

	}
}
