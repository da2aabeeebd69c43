package com.bigdata.doctor.activity.fpage;

import android.os.Bundle;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.BaseViewWebActivity;
import com.bigdata.doctor.config.NetConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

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
        initData(getIntent().getStringExtra("News_Id"));
    }

    @Override
    protected String getUrl() {
        return null;
    }

    private void initData(String newsId) {
        RequestParams params = new RequestParams(NetConfig.GETNEWSINFO_URL);
        params.addBodyParameter("news_id", newsId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 1) {
                        JSONObject news = jsonObject.getJSONObject("news");
                        showHtml("<h3>" + news.getString("news_title") + "</h3>" + news.getString("news_content"));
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
}
