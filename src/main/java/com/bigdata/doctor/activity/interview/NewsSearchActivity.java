/*
 * Live news search: every change to the search box posts the current text to the news list
 * endpoint, and the parsed results are handed to the adapter. Tapping a row opens NewsInfoActivity
 * with that item's id, and the cancel text closes the screen.
 */
package com.bigdata.doctor.activity.interview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.fpage.NewsInfoActivity;
import com.bigdata.doctor.adapter.fpage.NewsMoreAvAdapter;
import com.bigdata.doctor.app.SearchBaseActivity;
import com.bigdata.doctor.bean.fpage.SafeNewsBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 资讯搜索：按标题关键字搜索 2/news.php
 */
public class NewsSearchActivity extends SearchBaseActivity {

    @ViewInject(R.id.search_news_lv)
    private ListView search_news_lv;
    @ViewInject(R.id.search_edit)
    private EditText search_edit;
    @ViewInject(R.id.cancle_tv)
    private TextView cancle_tv;

    private NewsMoreAvAdapter newsAdapter;

    @Override
    public int getView() {
        return R.layout.activity_news_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Starts with no data; searchNews fills it through setData.
        newsAdapter = new NewsMoreAvAdapter(null, this);
        search_news_lv.setAdapter(newsAdapter);
        search_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SafeNewsBean bean = (SafeNewsBean) newsAdapter.getItem(position);
                Intent intent = new Intent(NewsSearchActivity.this, NewsInfoActivity.class);
                // NewsInfoActivity reads "News_Id" with getStringExtra, so the id is turned into a
                // string with + "", e.g. 42 becomes "42".
                intent.putExtra("News_Id", bean.getNews_id() + "");
                startActivity(intent);
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including deleting down to an empty string, so each
                // keystroke sends a request.
                searchNews(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Posts status 0, page 1 and the keywords, so only the first page of matches is ever fetched.
     */
    private void searchNews(String keyWords) {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/2/news.php?");
        params.addBodyParameter("status", "0");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("keywords", keyWords);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    List<SafeNewsBean> beans = null;
                    if (jsonObject.getInt("code") == 1) {
                        // fastjson maps the "news" array onto SafeNewsBean; any code other than 1
                        // leaves beans null.
                        beans = JSON.parseArray(jsonObject.getString("news"), SafeNewsBean.class);
                    }
                    // Called for both success and failure, so a non-1 code hands null to the
                    // adapter.
                    newsAdapter.setData(beans);
                    // Null and empty lists are both treated as no results and show a toast.
                    if (beans == null || beans.isEmpty()) {
                        ShowToast("暂无搜索结果");
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code or news field ends here and is only logged;
                    // setData is not reached, so the list keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures only show a toast; the list keeps its previous contents.
                ShowToast("请求错误" + ex.getMessage());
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
