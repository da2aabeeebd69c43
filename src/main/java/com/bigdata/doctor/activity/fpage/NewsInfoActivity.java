/*
 * Shows one news article: getUrl returns null so the base onCreate loads nothing, then onCreate
 * posts the News_Id extra to the detail endpoint and onContent renders the returned news object.
 */
package com.bigdata.doctor.activity.fpage;

import android.os.Bundle;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.BaseViewWebActivity;
import com.bigdata.doctor.config.NetConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情（News_Id，由 2/news_show.php 取内容）
 */
public class NewsInfoActivity extends BaseViewWebActivity {

    @Override
    public int getView() {
        return R.layout.activity_newsinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.baoxian_news));
        loadContent(NetConfig.GETNEWSINFO_URL, "news_id", getIntent().getStringExtra("News_Id"), "news");
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected void onContent(JSONObject news) throws JSONException {
        // A missing news_title or news_content throws here; loadContent catches the JSONException
        // and only logs it, so the page stays blank.
        showHtml("<h3>" + news.getString("news_title") + "</h3>" + news.getString("news_content"));
    }
}
