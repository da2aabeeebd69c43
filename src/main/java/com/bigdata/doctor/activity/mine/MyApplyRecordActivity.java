/*
 * Lists the user's cash-withdrawal records with a total shown above them. onCreate injects the
 * views, builds an empty adapter and then asks MySelfInfoHelper for the records. The callback
 * fills the total and the list only when status is 1, and otherwise shows a no-data toast.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyApplyRecordAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.ApplyCashBean;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.view.listview.NoScrollListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现记录
 *
 */
public class MyApplyRecordActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.apply_record_list)
	private NoScrollListView apply_record_list;
	@ViewInject(R.id.apply_cash)
	private TextView apply_cash;
	private MyApplyRecordAdapter applyRecordAdapter;

	@Override
	public int getView() {
		return R.layout.activity_myapply_record;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		setLeftBack();
		setTitle("提现记录");
		// The adapter starts with no data, and the callback in initData supplies the list later.
		applyRecordAdapter = new MyApplyRecordAdapter(null, this);
		apply_record_list.setAdapter(applyRecordAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void initData() {
		MySelfInfoHelper.getInstance(mContext).applyCashList(new MyInfoFace.getApplyCashList() {
					@Override
					public void onResult(int status, String total, List<ApplyCashBean> cashBeans) {
						if (status == 1) {
							// The total is shown as received with a yuan suffix, so "120" becomes
							// 120元.
							apply_cash.setText(total+"元");
							applyRecordAdapter.setData(cashBeans);
						} else {
							ShowToast("暂无数据");
						}
					}
		});
	}
}
