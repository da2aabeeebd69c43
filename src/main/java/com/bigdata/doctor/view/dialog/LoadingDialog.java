/*
 * Spins an icon and cycles a row of dots while shown. show starts both animations and dismiss
 * stops them. The dots are driven by a Runnable that reposts itself on the main looper every 400
 * ms.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;

/**
 * 加载中对话框：转动的图标和跳动的省略号
 */
public class LoadingDialog extends Dialog {
	private ImageView iv_route;
	private TextView tv_point;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int points = 0;
	private final Runnable dots = new Runnable() {
		@Override
		public void run() {
			// The count cycles 1, 2, 3, 0 and the text shows that many dots, so the row reads ".",
			// "..", "...", then empty, and repeats.
			points = (points + 1) % 4;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < points; i++) {
				sb.append('.');
			}
			tv_point.setText(sb.toString());
			handler.postDelayed(this, 400);
		}
	};

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.view_dialog_loading);
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
		iv_route = (ImageView) findViewById(R.id.iv_route);
		tv_point = (TextView) findViewById(R.id.tv_point);
	}

	@Override
	public void show() {
		super.show();
		// Makes one full turn per 1000 ms about the icon's center, at constant speed, repeating
		// until cleared.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		iv_route.startAnimation(rotate);
		handler.post(dots);
	}

	@Override
	public void dismiss() {
		// Removing the pending Runnable stops the self-reposting loop. Otherwise it would keep
		// updating the text after the dialog closes.
		handler.removeCallbacks(dots);
		iv_route.clearAnimation();
		super.dismiss();
	}
}
