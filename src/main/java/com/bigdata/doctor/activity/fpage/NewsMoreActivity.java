/*
 * Shows a paged list of news for one status value taken from the launching intent, fetched over
 * HTTP with xUtils and parsed with fastjson. onCreate reads the status, then initData posts it
 * together with the current page; onRefresh and onLoadMore change the page before calling initData
 * again. Each response clears tellBeans for page 1 and appends otherwise, and tapping a row opens
 * NewsInfoActivity with that item's id.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.fpage.NewsMoreAvAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.fpage.SafeNewsBean;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description：保险页面更多点击进入的页面
 */

public class NewsMoreActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.tell_listview)
    private XListView tell_listview;
    private NewsMoreAvAdapter tellAvAdapter;
    /**
     * Next page to request; a value of 1 means the response replaces the list.
     */
    private int page = 1;

    private int status;
    private List<SafeNewsBean> tellBeans = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.frag_tell;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tell_listview.setPullLoadEnable(true);
        tell_listview.setPullRefreshEnable(true);
        tell_listview.setXListViewListener(this);
        tellAvAdapter = new NewsMoreAvAdapter(null, this);
        tell_listview.setAdapter(tellAvAdapter);
        // 100 is the fallback when the intent has no int under "Status"; initData treats it as
        // missing and sends no request.
        status = getIntent().getIntExtra("Status", 100);
        setLeftBack();
        setTitle(getString(R.string.baoxian_news));
        initClick();
        initData();
    }

    private void initClick() {
        tell_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One header row comes before the data, so list position 1 is adapter item 0.
                if (position >= 1) {
                    SafeNewsBean tellBean = (SafeNewsBean) tellAvAdapter.getItem(position - 1);
                    Intent intent = new Intent(NewsMoreActivity.this, NewsInfoActivity.class);
                    intent.putExtra("News_Id", tellBean.getNews_id() + "");
                    startActivity(intent);
                }

            }
        });
    }

    private void initData() {
        // With no request sent, onFinished never runs, so ListViewUtil.enLoad is not called for
        // this load.
        if (status == 100) {
            ShowToast("请重新加载界面");
        } else {
            RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/2/news.php?");
            params.addBodyParameter("status", status + "");
            params.addBodyParameter("page", page + "");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Here the code is read as an int; any value other than 1 shows the
                        // no-data toast and keeps the current list.
                        if (code == 1) {
                            String data = jsonObject.getString("news");
                            List<SafeNewsBean> newsBeans = JSON.parseArray(data, SafeNewsBean.class);
                            // With no braces, only the clear depends on the page check; addAll and
                            // setData run for every page.
                            if (page == 1)
                                tellBeans.clear();
                            tellBeans.addAll(newsBeans);
                            // The activity's own list is passed, not a copy as NewsActivity makes.
                            tellAvAdapter.setData(tellBeans);
                        }else {
                            ShowToast("暂无数据");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    ShowToast("请求出错" + throwable.getMessage());
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // Called after success or error, ending the load for every request that was
                    // actually sent.
                    ListViewUtil.enLoad(tell_listview);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the response is appended to the rows already held.
        page++;
        initData();
    }
}
