/*
 * Shows the current user's fans list and lets the user open a fan's profile. onCreate binds the
 * views, configures the pull-to-refresh list with this activity as its listener, and then fetches
 * data once. initData posts the user id to the server, turns the "myconcern" array into MyFansBean
 * objects and hands them to the adapter. Every refresh or load-more gesture reruns that same full
 * request rather than fetching a further page. After a success or an error response, enLoad stops
 * both list indicators.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyFansAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.MyFansBean;
import com.bigdata.doctor.view.listview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的粉丝 页面
 */
public class MyFansActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.my_fans_listview)
    private XListView my_fans_listview;
    /**
     * Starts with no data and is filled only by setData in the success callback; the click handler
     * reads items back from it.
     */
    private MyFansAdapter myFansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because initView uses my_fans_listview right away.
        x.view().inject(this);
        initView();
        initData();
    }

    @Override
    public int getView() {
        return R.layout.activity_my_fans;
    }

    private void initView() {
        setLeftBack();
        setTitle("我的粉丝");
        myFansAdapter = new MyFansAdapter(null, MyFansActivity.this);
        my_fans_listview.setAdapter(myFansAdapter);
        // Paging is turned off and only pull-down refresh is on, so onLoadMore is not normally
        // reached from the list.
        my_fans_listview.setPullLoadEnable(false);
        my_fans_listview.setPullRefreshEnable(true);
        my_fans_listview.setXListViewListener(MyFansActivity.this);
        my_fans_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener's positions are one higher than the adapter's indexes, so the
                // adapter index is position - 1; for example, tapping position 1 opens adapter
                // item 0.
                if (position-1 < myFansAdapter.getCount()) {
                    MyFansBean item = (MyFansBean) myFansAdapter.getItem(position - 1);
                    if (item != null) {
                        // The fan's concern_user_id is passed as the profile's userId, with an
                        // empty identifier.
                        String user_id = item.getConcern_user_id();
                        Intent intent=new Intent(MyFansActivity.this, UserInfoActivity.class);
                        intent.putExtra("identifier", "");
                        intent.putExtra("userId", user_id);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/concern_my2.php?");
        // The server identifies whose fans to return only by the logged-in user's id from
        // MySelfInfo.
        params.addBodyParameter("user_id",MySelfInfo.getInstance().getUser_id());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // The list sits under the "myconcern" key as a JSON array string, which
                        // fastjson then maps onto MyFansBean.
                        String data = new JSONObject(result).getString("myconcern");
                        List<MyFansBean> fansBeans = JSON.parseArray(data, MyFansBean.class);
                        myFansAdapter.setData(fansBeans);
                    }else {
                        // Any code other than 1 leaves the adapter's current rows in place and
                        // only shows a toast.
                        ShowToast("暂无数据");
                    }
                    // Runs for both the data and no-data branches so the refresh spinner closes.
                    enLoad();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the error message from the request library and still stops the list
                // indicators.
                ShowToast("请求错误"+ex.getMessage());
                enLoad();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {}
        });
    }
    

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Reloads the whole list, the same as a refresh.
        initData();
    }

    private void enLoad() {
        my_fans_listview.stopLoadMore();
        my_fans_listview.stopRefresh();
    }

}
