/*
 * Loads a program list once with a single POST. It parses "youku2_list" into InterViewWebBean
 * objects with fastjson and shows them through InterWebViewAdapter in a GridView. Tapping an item
 * opens InterViewWebActivity with that item's getYouku2_id and title as extras. The refresh and
 * load-more callbacks are empty, so the list is fetched only when the activity is created.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.adapter.fpage.InterWebViewAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.twpage.InterViewWebBean;
import com.bigdata.doctor.view.listview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InterViewMoreActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{
    private GridView interview_more_view;
    private InterWebViewAdapter interWebViewAdapter;
    @Override
    public int getView() {
        return R.layout.activity_interview_more_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interview_more_view = (GridView ) findViewById(R.id.interview_more_view);
        // The adapter starts with null data, and the grid stays empty until a successful response
        // arrives.
        interWebViewAdapter = new InterWebViewAdapter(null,mContext);
        interview_more_view.setAdapter(interWebViewAdapter);

        initView();
        initClick();
        initData();

    }
    /**
     *描述：初始化ui
     */
    private void initView() {
        setLeftBack();
        setTitle("节目列表");
    }
    private void initClick(){
        //节目列表
        interWebViewAdapter.setOnItemVideoClick(new InterWebViewAdapter.onVideoClick() {
            @Override
            public void onClick(InterViewWebBean data) {
                // The extras carry the tapped item's id under "YouKuId" and its title under
                // "Title".
                Intent intent = new Intent(mContext,InterViewWebActivity.class);
                intent.putExtra("YouKuId",data.getYouku2_id());
                intent.putExtra("Title",data.getYouku2_title());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View view) {

    }
    private void initData(){
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/youku2_list.php?");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error, only a toast is shown and the grid keeps its current
                // contents.
                ShowToast("请求错误"+ex.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {

                try {
                    // Only code 1 is treated as data; any other code shows a toast. A missing key
                    // or bad JSON is printed and leaves the grid unchanged.
                    if (new JSONObject(result).getInt("code") == 1){
                        String data = new JSONObject(result).getString("youku2_list");
                        // The whole parsed list replaces the adapter data in one call, with no
                        // paging.
                        List<InterViewWebBean> Beans = JSON.parseArray(data, InterViewWebBean.class);
                        interWebViewAdapter.setData(Beans);
                    }else {
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
