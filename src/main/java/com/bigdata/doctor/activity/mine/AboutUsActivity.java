/*
 * Shows the about page by loading a fixed address into a WebView injected by xUtils.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.config.NetConfig;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	@ViewInject(R.id.webView)
	private WebView webView;

	@Override
	public int getView() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		setLeftBack();
		setTitle("关于我们");
		// With a WebViewClient set, links on the page open inside this WebView rather than being
		// handed to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(NetConfig.ABOUT_US_URL);
	}
}
