/*
 * Gives fragments a context taken in onAttach, a toast helper, and one lazily created loading
 * dialog bound to the host activity, which onDestroy dismisses.
 */
package com.bigdata.doctor.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.Toast;

import com.bigdata.doctor.view.dialog.LoadingProgressDialog;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
	protected Context mContext;
	private LoadingProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Holds the host activity from attach onward; ShowToast does nothing before that.
		mContext = activity;
	}

	public void ShowToast(String msg) {
		if (mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		Activity activity = getActivity();
		// Skips the dialog when the fragment has no host or the host is finishing, since there is
		// no usable window to show it on.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.getInstants(activity);
			progressDialog.setCanceledOnTouchOutside(false);
		}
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
	public void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}
}
