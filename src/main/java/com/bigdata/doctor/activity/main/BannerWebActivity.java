/*
 * Opens the URL from the "url" extra directly. When there is none, it fetches a banner by layer_id
 * and renders its HTML. The title field keeps the fetched title for sharing.
 */
package com.bigdata.doctor.activity.main;

import android.os.Bundle;
import android.view.View;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.BaseViewWebActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.config.NetConfig;
import com.bigdata.doctor.utils.share.SharedUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位详情（layer_id，由 layer_show.php 取内容）或任意网页（url），isshare 时可分享
 */
public class BannerWebActivity extends BaseViewWebActivity {

    private String url;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate calls getUrl, which returns this
        // field.
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isshare", false)) {
            setRightImage(R.drawable.ty_fenxiang, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 网址打开的页面没有接口标题，用网页自己的标题
                    String text = title.isEmpty() ? webView.getTitle() : title;
                    // Share text falls back from the fetched title to the page's own title, and to
                    // the URL itself when the page has no title yet.
                    SharedUtils.showSharedOther(BannerWebActivity.this, text, NetConfig.BASE_IMG_URL
                            + MySelfInfo.getInstance().getUser_head(), text != null ? text : url, url, null);
                }
            });
        }
        if (url == null) {
            loadContent(NetConfig.BANNER_INFO_URL, "layer_id", getIntent().getStringExtra("layer_id"), "layer");
        }
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onContent(JSONObject layer) throws JSONException {
        // Sets the field the share button reads, so any share after this point uses the banner
        // title.
        title = layer.getString("layer_title");
        setTitle(title);
        showHtml(layer.getString("layer_content"));
    }
}
