/*
 * Base web screen: onCreate configures the WebView and loads whatever getUrl returns. Subclasses
 * either override getUrl, or return null and fetch content themselves with loadContent, receive it
 * in onContent and render it with showHtml. Because getUrl is called from inside onCreate, any
 * subclass state it reads must be set before super.onCreate runs. The WebView is shared with
 * subclasses through the protected field, and it is paused, resumed and torn down with the
 * activity.
 */
package com.bigdata.doctor.activity.interview;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.config.NetConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频的web页面（SharePlayId, Title）；其它网页界面在此基础上换地址
 */
public class BaseViewWebActivity extends BaseActivity {

    /**
     * Assigned in onCreate and null before then, so showHtml and the lifecycle methods assume
     * onCreate has run.
     */
    protected WebView webView;

    @Override
    public int getView() {
        return R.layout.activity_baseview_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webView);
        setLeftBack();
        String title = getIntent().getStringExtra("Title");
        // A missing Title extra gives an empty title; subclasses may call setTitle again after
        // super.onCreate.
        setTitle(title != null ? title : "");
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** 要打开的网页，返回 null 时由子类自己加载内容 */
    protected String getUrl() {
        return NetConfig.HOTPLAY_WEBVIEW_URL + Uri.encode(getIntent().getStringExtra("SharePlayId"));
    }

    /** 显示接口返回的 html 内容 */
    protected void showHtml(String html) {
        // The base URL lets relative image and link paths in the HTML resolve against
        // NetConfig.BASE_IMG_URL.
        webView.loadDataWithBaseURL(NetConfig.BASE_IMG_URL, html, "text/html", "utf-8", null);
    }

    /** 由接口取内容：POST idKey=id，code 为 1 时把应答里的 objKey 对象交给 onContent */
    protected void loadContent(String url, String idKey, String id, final String objKey) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter(idKey, id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other code shows a toast. A missing code or objKey field, or a
                    // JSONException thrown from onContent, lands in the catch and is only logged.
                    if (jsonObject.getInt("code") == 1) {
                        onContent(jsonObject.getJSONObject(objKey));
                    } else {
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求出错" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** loadContent 取到的内容 */
    protected void onContent(JSONObject content) throws JSONException {
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Loading a blank page first replaces the current page before destroy, so its content
        // stops before the view is released.
        webView.loadUrl("about:blank");
        webView.destroy();
        super.onDestroy();
    }
}
