/*
 * Shows one video page in a WebView, built from the "SharePlayId" intent extra, with a back button
 * and a share button in the title bar. A progress dialog opens before the page loads, and
 * myWebViewClient closes it when a page finishes. myWebChromeClient handles HTML5 fullscreen
 * video. On show, it hides the title bar and the WebView, moves the player view into
 * video_fullView, forces landscape and sets the window fullscreen flags through full; on hide, it
 * undoes each of these steps. The fields xCustomView and xCustomViewCallback hold the fullscreen
 * state that inCustomView reads, so the back key leaves fullscreen first and closes the activity
 * only on a later press.
 */
package com.bigdata.doctor.activity.fpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.share.SharedUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HotInterViewActivity extends Activity {

	@ViewInject(R.id.webView)
	private WebView webView;
    @ViewInject(R.id.iv_title_left_image)
    private ImageView iv_title_left_image;
    @ViewInject(R.id.tv_title_center)
    private TextView tv_title_center;
    @ViewInject(R.id.title_view)
    private LinearLayout title_view;
    ////////全屏容器//////
    @ViewInject(R.id.video_fullView)
    private FrameLayout video_fullView;
    //
    //分享
    @ViewInject(R.id.iv_title_right)
    private ImageView iv_title_right;

    /**
     * Kept as a field so hideCustomView can call onHideCustomView on the same client instance that
     * the WebView uses.
     */
    private myWebChromeClient xwebchromeclient;
    /**
     * Non-null only while a fullscreen player view is attached to video_fullView; both the show
     * and hide callbacks use it as their guard.
     */
    private View xCustomView;
    /**
     * Callback the WebView handed over with the fullscreen view; it is invoked on hide so the page
     * learns that fullscreen has ended.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    /**
     * Created in initView and dismissed in onPageFinished, so it must exist before the first page
     * load starts.
     */
    private ProgressDialog waitdialog = null;

    private String playID;
    private String ShareContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_interview);

        // Must run before initView, because the @ViewInject fields stay null until injection binds
        // them to the inflated layout.
        x.view().inject(this);//加载控制绑定

        initView();
    }
    private void initView(){

        playID = getIntent().getStringExtra("SharePlayId");

        ShareContent = getIntent().getStringExtra("Title");

        // The play id is URL-encoded before it is appended as a query value, so characters such as
        // & or spaces cannot split the query.
        String url = "http://app.vendor.example/video/application/app/youku_show3.php?youku_id="+Uri.encode(playID);

        tv_title_center.setText("示例视频");
        tv_title_center.setVisibility(View.VISIBLE);
        iv_title_left_image.setVisibility(View.VISIBLE);
        iv_title_left_image.setImageResource(R.drawable.ty_back);
        iv_title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置分享
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(R.drawable.ty_fenxiang);
        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The share link uses the same encoded play id plus the current user id, and the
               // share image path is built from the user's head value; ShareContent comes from the
               // "Title" extra and may be null if the extra was not passed.
               SharedUtils.showSharedOther(HotInterViewActivity.this,"示例视频，一种新的学习方式","http://203.0.113.10/video/application/"+
                       MySelfInfo.getInstance().getUser_head(),ShareContent, "http://app.vendor.example/video/application/app/youku_show4.php?youku_id="+Uri.encode(playID)+"&user_id="+MySelfInfo.getInstance().getUser_id(),null);

            }
        });



        //设置加载提示动画，直到加载到数据
        waitdialog = new ProgressDialog(this);
        waitdialog.setTitle("提示");
        waitdialog.setMessage("视频页面加载中...");
        waitdialog.setIndeterminate(true);
        waitdialog.setCancelable(true);
        // Cancelable, so the user can dismiss the dialog with back before the page finishes
        // loading.
        waitdialog.show();

        WebSettings ws = webView.getSettings();

        // Wide viewport together with overview mode scales the page to fit the screen width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        ws.setSavePassword(true);
        ws.setSaveFormData(true);// 保存表单数据
        ws.setJavaScriptEnabled(true);

        ws.setGeolocationEnabled(true);// 启用地理定位

        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        ws.setDomStorageEnabled(true);
        ws.setSupportMultipleWindows(true);
        // The client is also stored in a field so the back key can reach its hide logic through
        // hideCustomView.
        xwebchromeclient = new myWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        //创建加载视频的网页容器
        webView.setWebViewClient(new myWebViewClient());
        // Loading starts only after both clients are set, so the first onPageFinished reaches
        // myWebViewClient and closes the dialog.
        webView.loadUrl(url);
    }
    //全屏布局
    public class myWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The title bar, orientation, window flags and WebView visibility all change before
            // the duplicate check. On a second call while already fullscreen, only the new
            // callback is released, and the screen stays in fullscreen layout.
            title_view.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            full(true);// 设置全屏
            webView.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new
            // one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The view and its callback are stored so that onHideCustomView can later remove the
            // same view and notify the same callback.
            video_fullView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Returns early when not in fullscreen, so repeated hide calls from the page or from
            // the back key do nothing.
            if (xCustomView == null) // 不是全屏播放状态
                return;
            title_view.setVisibility(View.VISIBLE);
            // Hide the custom view.
            full(false);// 退出全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            video_fullView.removeView(xCustomView);
            // Cleared before the callback is notified, so inCustomView already reports false if
            // the callback leads back into this class.
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            // back to normal state
            webView.setVisibility(View.VISIBLE);
        }
        @JavascriptInterface
        @Override
        public View getVideoLoadingProgressView() {
            // Inflated lazily on first request and then reused for every later video load.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(HotInterViewActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }
    // 页面加载完成后关闭加载提示
    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view , String url){
            // Loads the link in this same WebView, so navigation stays inside the activity instead
            // of opening another app.
            view.loadUrl(url);
            return false;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including about:blank loads; dismissing an already
            // closed dialog has no visible effect.
            waitdialog.dismiss();
        }
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        // Sets portrait again after onHideCustomView, which already requested portrait when a view
        // was attached.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        super.onDestroy();
        // Teardown order: remove the fullscreen view, blank the page, stop loading, then detach
        // both clients so no callback reaches the finished activity, and finally destroy the
        // WebView.
        video_fullView.removeAllViews();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while fullscreen leaves fullscreen and consumes the event. Otherwise it blanks the
        // page, which stops playback, and finishes. Every other key returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果全屏播放视频,则退出全屏
            if (inCustomView()) {

                hideCustomView();
                return true;
            }

            webView.loadUrl("about:blank");
            finish();// finish Activity
        }
        return false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process; onResume restarts
        // them.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Keeps landscape if that is what was requested last, as happens during fullscreen; any
        // other requested orientation is replaced with portrait.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    //全屏
    public void full(boolean enable) {
        // Enabling ORs FLAG_FULLSCREEN into the window attributes and adds FLAG_LAYOUT_NO_LIMITS.
        // Disabling ANDs with the complement, which clears only the fullscreen bit and keeps every
        // other flag, then clears FLAG_LAYOUT_NO_LIMITS.
        if (enable) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(lp);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attr);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
