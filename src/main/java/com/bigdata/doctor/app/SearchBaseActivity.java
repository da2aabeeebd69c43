package com.bigdata.doctor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.bigdata.doctor.view.dialog.LoadingProgressDialog;

/**
 * 搜索页基类：内容布局由 getView() 给出，布局里带搜索栏（search_edit、cancle_tv）
 */
public abstract class SearchBaseActivity extends Activity {
	protected Context mContext;
	private LoadingProgressDialog progressDialog;

	/** 内容布局 */
	public abstract int getView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getView());
		mContext = this;
		BigDataApplication.addActivity(this);
	}

	public void ShowToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.getInstants(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessageContent("加载中...");
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		BigDataApplication.removeActivity(this);
		super.onDestroy();
	}
}
