/*
 * Shows a centered loading dialog whose message can be set after creation. If the image's drawable
 * is a frame animation, it starts animating when the window's focus changes.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;

/**
 * 带文字的加载对话框
 */
public class LoadingProgressDialog extends Dialog {

	public LoadingProgressDialog(Context context) {
		super(context, R.style.loading_Style);
		setContentView(R.layout.dialog_loading);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	/**
	 * Returns a new dialog on every call; nothing is cached.
	 */
	public static LoadingProgressDialog getInstants(Context context) {
		return new LoadingProgressDialog(context);
	}

	/**
	 * Looks the text view up again on each call.
	 */
	public void setMessageContent(String message) {
		TextView text = (TextView) findViewById(R.id.loading_tv_message);
		text.setText(message);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both gaining and losing focus. Any drawable that is not an AnimationDrawable is
		// left as it is.
		ImageView image = (ImageView) findViewById(R.id.dialog_view);
		if (image.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) image.getDrawable()).start();
		}
	}
}
