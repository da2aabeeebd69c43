/*
 * Lists the user's own class videos in a pull-to-refresh, load-more XListView and opens a chosen
 * one in LivePlayerActivity. onRefresh and onLoadMore only change the page field and call
 * initData. initData posts that page number and, on success, either replaces or extends the shared
 * videoBeans list before handing it to the adapter. Both adapter item callbacks, and requestData,
 * pick a play URL the same way: the second play-set entry if there are two or more, otherwise the
 * first. Static VideoConfig fields are set before the player is started.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.adapter.mine.MyVideoAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.MyVideoBean;
import com.bigdata.doctor.bean.mine.PlayBackVideoBean;
import com.bigdata.doctor.config.VideoConfig;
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
 * @ClassName: MyVideoActivity <br/>
 * @Description: 我的课堂 <br/>
 */

public class MyVideoActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.my_av_listview)
    private XListView my_av_listview;

    /**
     * The adapter is created with null data and only receives a list after the first successful
     * initData.
     */
    private MyVideoAdapter myVideoAdapter;

    /**
     * The page number is 1-based and is sent as pageNo; only page 1 clears the accumulated list.
     */
    private int page = 1;
    /**
     * Holds every loaded page in order; the same list instance is passed to the adapter on each
     * success.
     */
    private List<MyVideoBean> videoBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    @Override
    public int getView() {
        return R.layout.activity_my_av;
    }

    private void initView() {
        setLeftBack();
        setTitle("我的课堂");
        // Both gestures route back to this activity through the listener registered below.
        my_av_listview.setPullLoadEnable(true);
        my_av_listview.setPullRefreshEnable(true);

        my_av_listview.setXListViewListener(this);

        myVideoAdapter = new MyVideoAdapter(null,this);
        my_av_listview.setAdapter(myVideoAdapter);

        myVideoAdapter.setOnVideoClick(new MyVideoAdapter.onMyVideoClick() {
            @Override
            public void onItem1Click(MyVideoBean videoBean) {
                // 查看我的视频
                VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                VideoConfig.VIDEO_SCREEN_ROTATION = 0;

                // Only the first FileSet is consulted. A null or empty fileSet yields a null play
                // set, which leads to the "no video" toast.
                List<MyVideoBean.FileSetBean> fileSet = videoBean.getRoomhaved_content().getFileSet();
                List<MyVideoBean.PlaySetBean> playSetBeans = fileSet == null || fileSet.isEmpty() ? null : fileSet.get(0).getPlaySet();
                if(playSetBeans != null && playSetBeans.size() >= 1) {
                    Intent intent = new Intent(MyVideoActivity.this, LivePlayerActivity.class);
                    // The outer check guarantees at least one entry, so the else branch always
                    // means exactly one. With three entries index 1 is played; with one entry
                    // index 0 is played.
                    if (playSetBeans.size() >= 2) {
                        intent.putExtra("playUrl", playSetBeans.get(1).getUrl());
                    } else if (playSetBeans.size() == 1) {
                        intent.putExtra("playUrl", playSetBeans.get(0).getUrl());
                    }
                    startActivity(intent);
                }else ShowToast("暂无视频信息");
            }

            // Repeats onItem1Click step for step, so both item taps launch the same URL choice for
            // a given bean.
            @Override
            public void onItem2Click(MyVideoBean videoBean) {
                // 查看我的视频
                VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
                VideoConfig.VIDEO_SCREEN_ROTATION = 0;

                List<MyVideoBean.FileSetBean> fileSet = videoBean.getRoomhaved_content().getFileSet();
                List<MyVideoBean.PlaySetBean> playSetBeans = fileSet == null || fileSet.isEmpty() ? null : fileSet.get(0).getPlaySet();
                if(playSetBeans != null && playSetBeans.size() >= 1) {
                    Intent intent = new Intent(MyVideoActivity.this, LivePlayerActivity.class);
                    if (playSetBeans.size() >= 2) {
                        intent.putExtra("playUrl", playSetBeans.get(1).getUrl());
                    } else if (playSetBeans.size() == 1) {
                        intent.putExtra("playUrl", playSetBeans.get(0).getUrl());
                    }
                    startActivity(intent);
                }else ShowToast("暂无视频信息");
            }
        });
    }

    private void initData() {
        // user_id2 carries the same value as user_id; pageNo is the current page as text.
        RequestParams requestParams = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_mylist.php?");
        requestParams.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        requestParams.addBodyParameter("user_identifier",MySelfInfo.getInstance().getUser_identifier());
        requestParams.addBodyParameter("user_id2",MySelfInfo.getInstance().getUser_id());
        requestParams.addBodyParameter("pageNo",page+"");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only code 1 updates the list. Any other code keeps the current items, shows
                    // a toast and still stops the indicators.
                    int code = new JSONObject(result).getInt("code");
                    if(code == 1) {
                        String dataSet = new JSONObject(result).getString("result");
                        List<MyVideoBean> myVideoBeans = JSON.parseArray(dataSet,MyVideoBean.class);

                        // 获取成功，跟新数据：第一页替换，后面的页接在后面
                        if (page == 1) videoBeans.clear();
                        videoBeans.addAll(myVideoBeans);
                        // The whole accumulated list goes to the adapter each time, not just the
                        // newly loaded page.
                        myVideoAdapter.setData(videoBeans);

                    }else{
                        ShowToast("暂无数据");
                    }
                    // Called on both success paths so whichever gesture started the request stops
                    // its indicator.
                    enLoad();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error leaves the list untouched and only stops the indicators; the
                // page value is kept as it was.
                enLoad();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 查看视频
    private void requestData(String fileId) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10/video/application/qcloudapi/video_myshow.php?");
        requestParams.addBodyParameter("fileId", fileId);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // showVideo is itself read as a string and parsed again to reach the nested
                    // playSet array.
                    String data = new JSONObject(result).getString("showVideo");
                    String playSet = new JSONObject(data).getString("playSet");
                    List<PlayBackVideoBean> playBackVideoBeans = JSON.parseArray(playSet,PlayBackVideoBean.class);

                    // The intent is built first but only started when at least one play entry
                    // exists; otherwise a toast is shown.
                    Intent intent = new Intent(MyVideoActivity.this, LivePlayerActivity.class);
                    if(playBackVideoBeans != null && playBackVideoBeans.size() >= 1) {

                        // 有多段时播放第二段，否则播放第一段
                        if(playBackVideoBeans.size() >= 2) {
                            intent.putExtra("playUrl",playBackVideoBeans.get(1).getUrl());
                        }else if(playBackVideoBeans.size() == 1 ) {
                            intent.putExtra("playUrl",playBackVideoBeans.get(0).getUrl());

                        }
                        startActivity(intent);
                    }else ShowToast("暂无视频信息");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next successful response clear the list before adding
        // items.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so page 2's items are appended after page 1's.
        page ++;
        initData();
    }

    /**
     * Stops both indicators no matter which gesture started the load, since only one can be
     * active.
     */
    private void enLoad(){
        my_av_listview.stopLoadMore();
        my_av_listview.stopRefresh();
    }
}
