/*
 * Gives each screen a shared setup. onCreate sets the layout from getView, registers the activity
 * with BigDataApplication and finds the optional title bar views. The title helpers act only when
 * the layout contains those views and do nothing otherwise. One loading dialog is created on first
 * use and then reused, and onDestroy dismisses it and unregisters the activity.
 */
package com.bigdata.doctor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigdata.doctor.R;
import com.bigdata.doctor.view.dialog.LoadingProgressDialog;

/**
 * 页面基类：内容布局由 getView() 给出，布局里带标题栏
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Set to this activity in onCreate, so it is null before then.
	 */
	protected Context mContext;
	protected TextView title_right_text;
	private TextView title_center;
	private ImageView title_left_image;
	private ImageView title_right_image;
	private View title_view;
	private LoadingProgressDialog progressDialog;

	/** 内容布局 */
	public abstract int getView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would all return
		// null.
		setContentView(getView());
		mContext = this;
		BigDataApplication.addActivity(this);
		title_view = findViewById(R.id.title_view);
		title_center = (TextView) findViewById(R.id.tv_title_center);
		title_left_image = (ImageView) findViewById(R.id.iv_title_left_image);
		title_right_image = (ImageView) findViewById(R.id.iv_title_right);
		title_right_text = (TextView) findViewById(R.id.tv_title_right_text);
	}

	/** 标题 */
	public void setTitle(String title) {
		// Also sets the window title through the framework before showing the text in the custom
		// bar.
		super.setTitle(title);
		if (title_center != null) {
			title_center.setVisibility(View.VISIBLE);
			title_center.setText(title);
		}
	}

	/** 左侧返回按钮，点击关闭页面 */
	public void setLeftBack() {
		if (title_left_image != null) {
			title_left_image.setVisibility(View.VISIBLE);
			title_left_image.setImageResource(R.drawable.ty_back);
			title_left_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/** 右侧文字按钮 */
	public void setRightText(String text, int color, OnClickListener listener) {
		if (title_right_text != null) {
			title_right_text.setVisibility(View.VISIBLE);
			title_right_text.setText(text);
			title_right_text.setTextColor(color);
			title_right_text.setOnClickListener(listener);
		}
	}

	/** 右侧图片按钮，点击的 View id 为 R.id.iv_title_right */
	public void setRightImage(int resId, OnClickListener listener) {
		if (title_right_image != null) {
			title_right_image.setVisibility(View.VISIBLE);
			title_right_image.setImageResource(resId);
			title_right_image.setOnClickListener(listener);
		}
	}

	public void ShowToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		// A dialog cannot be shown on a finishing activity, so the call is dropped.
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.getInstants(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// The text is updated even when the dialog is already visible, so a second call only
		// changes its message.
		progressDialog.setMessageContent(msg);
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
		// Dismissing first keeps the dialog from outliving the window of an activity that is going
		// away.
		dismissProgressDialog();
		BigDataApplication.removeActivity(this);
		super.onDestroy();
	}
}
