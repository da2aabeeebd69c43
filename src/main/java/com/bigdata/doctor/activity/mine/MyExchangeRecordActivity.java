/*
 * Shows the user's gold-for-diamond exchange history. The list adapter starts with no data.
 * initData then asks rechargeCashList for the records and fills the adapter from its callback. The
 * callback also shows the gold balance.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyExChangeRecordAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.RechargeBean;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.view.listview.NoScrollListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 兑换记录
 * @see Activity
 */
public class MyExchangeRecordActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.exchange_record_list)
	private NoScrollListView exchange_record_list;
	@ViewInject(R.id.diamond_num)
	private TextView diamond_num;
	
	private MyExChangeRecordAdapter changeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		// Runs after initView so the adapter exists before the callback calls setData on it.
		initData();
	}

	@Override
	public int getView() {
		return R.layout.activity_myexchange_record;
	}

	private void initView() {
		setLeftBack();
		setTitle("兑换记录");
		// The adapter begins with null data and gets its list only when the request returns code
		// 1.
		changeAdapter = new MyExChangeRecordAdapter(null, this);
		exchange_record_list.setAdapter(changeAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		default:
			break;
		}
	}
	
	/**
	 * 兑换记录数据
	 */
	private void initData(){
		MySelfInfoHelper.getInstance(mContext).rechargeCashList(new MyInfoFace.getRechargeList() {
			
			@Override
			public void onResult(int code, List<RechargeBean> rcharge_list,
					String gold_money) {
				if (code == 1) {
					changeAdapter.setData(rcharge_list);
				} else {
					ShowToast("暂无数据");
				}
				// The gold balance from the same response is shown whatever the code, followed by
				// the 金箔 unit.
				diamond_num.setText(gold_money+"金箔");
			}
		});
	}
}
