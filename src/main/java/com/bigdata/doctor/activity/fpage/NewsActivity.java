/*
 * Shows a paged list of news items under a banner header, fetching both over HTTP with xUtils and
 * parsing the JSON with fastjson. onCreate wires up the list, then starts two independent
 * requests: initData for a page of the list and getLayerPic for the banner pictures. The page
 * field is shared state: onRefresh and onLoadMore set it before calling initData, and the response
 * handler reads it again to decide whether to replace tellBeans or add to it. Tapping a row opens
 * NewsInfoActivity with that item's id, and the adapter's "more" callback opens NewsMoreActivity.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.fpage.NewsAvAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.fpage.SafeNewsBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.AdapterFace;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.SmallBannerView;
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
 * Description： 保险资讯页面
 */

public class NewsActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.tell_listview)
    private XListView tell_listview;
    private NewsAvAdapter tellAvAdapter;
    private SmallBannerView bannerView;//广告栏
    /**
     * Next page to request, starting at 1; onRefresh resets it and onLoadMore increments it before
     * each request.
     */
    private int page = 1;
    /**
     * Holds every page loaded since the last page-1 response; the adapter is given a copy of it,
     * not the list itself.
     */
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
        // Starts with no data; initAdapterData supplies the rows after the first response.
        tellAvAdapter = new NewsAvAdapter(null, this);
        tell_listview.setAdapter(tellAvAdapter);
        bannerView = new SmallBannerView(this);
        // The banner is added as a list header, so list positions are offset from adapter
        // positions, as the item click handler allows for.
        tell_listview.addHeaderView(bannerView);
        setLeftBack();
        setTitle(getString(R.string.baoxian_news));
        initClick();
        initData();
        getLayerPic();
    }

    private void initClick() {
        tell_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are header rows, the banner among them, so list
                // position 2 maps to adapter item 0 and taps on smaller positions are ignored.
                final int dataP = 2;
                if (position >= dataP) {
                    SafeNewsBean tellBean = (SafeNewsBean) tellAvAdapter.getItem(position - dataP);
                    Intent intent = new Intent(NewsActivity.this, NewsInfoActivity.class);
                    // The id is sent as a string built by concatenation.
                    intent.putExtra("News_Id", tellBean.getNews_id() + "");
                    startActivity(intent);
                }

            }
        });
        tellAvAdapter.setNewsMoreItemClick(new AdapterFace.onNewsResult() {
            @Override
            public void onNewsItem(SafeNewsBean status) {
                Intent intent = new Intent(NewsActivity.this, NewsMoreActivity.class);
                // Passes whatever getFirstTitle holds, which initAdapterData sets to 0 on every
                // bean; NewsMoreActivity reads it with getIntExtra and falls back to 100 if no int
                // is found under this key.
                intent.putExtra("Status", status.getFirstTitle());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/2/news_list.php");
        params.addBodyParameter("page", page + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the array under "one" is used. A missing key throws JSONException,
                    // which is caught below and leaves the list as it was.
                    String data_one = jsonObject.getString("one");
                    List<SafeNewsBean> tellBeanOne = JSON.parseArray(data_one, SafeNewsBean.class);
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        tellBeans.clear();
                    }
                    tellBeans.addAll(tellBeanOne);
                    initAdapterData(tellBeans);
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
                // onFinished follows success and error alike, so ListViewUtil.enLoad is called for
                // every completed request, whether it worked or not.
                ListViewUtil.enLoad(tell_listview);
            }
        });
    }

    /**
     * Sets the news flag on the first bean and sets every bean's first-title value to 0 before the
     * rows go to the adapter. Because it receives the whole accumulated list, the flag lands on
     * the first item of page 1, not on the first item of each new page.
     */
    private void initAdapterData(List<SafeNewsBean> tellBeanOne) {
        // Guards get(0) against an empty list, which would throw IndexOutOfBoundsException.
        if (!tellBeanOne.isEmpty()) {
            tellBeanOne.get(0).setNewsFlag(true);
        }
        for (int i = 0; i < tellBeanOne.size(); i++) {
            tellBeanOne.get(i).setFirstTitle(0);
        }
        // The adapter gets a copy of the list rather than the list itself.
        List<SafeNewsBean> newsBeans = new ArrayList<>();
        newsBeans.addAll(tellBeanOne);
        tellAvAdapter.setData(newsBeans);

    }

    private void getLayerPic() {
        // No page parameter is sent, and only onCreate calls this, so the banner is loaded once
        // per activity.
        RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/layer2.php?");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // The code is compared as a string; any other value leaves both the banner and
                    // Constants.layers untouched.
                    if (code.equals("1")) {
                        String data = jsonObject.getString("layer2");
                        // Stored in a shared static field, replacing the earlier list, so the
                        // parsed layers can be read outside this activity.
                        Constants.layers = JSON.parseArray(data, LayerBean.class);
                        List<String> pics = new ArrayList<>();
                        for (int i = 0; i < Constants.layers.size(); i++) {
                            // layer_pic is treated as a path relative to the application base
                            // below, so "a.jpg" loads from that base plus "a.jpg".
                            String url = "http://203.0.113.1/video/application/" + Constants.layers.get(i).getLayer_pic();
                            pics.add(url);
                        }
                        bannerView.loadPic(pics);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ShowToast("访问出错" + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A refresh asks for page 1 again, whose response replaces the list; more appends the next page.
     */
    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the response handler appends the result
        // instead of replacing the list.
        page++;
        initData();
    }
}
