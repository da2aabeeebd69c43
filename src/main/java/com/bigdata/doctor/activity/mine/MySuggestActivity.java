/*
 * Displays the feedback screen: the base class builds the layout from getView, onCreate injects
 * the suggestion input and submit views, and initView adds back navigation and the title.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * 意见反馈
 *
 */
public class MySuggestActivity extends BaseActivity{
	@ViewInject(R.id.edit_suggest)
	private EditText edit_suggest;
	@ViewInject(R.id.submit)
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	@Override
	public int getView() {
		return R.layout.activity_my_suggest;
	}

	private void initView() {
		setLeftBack();
		setTitle("意见反馈");
	}

}
