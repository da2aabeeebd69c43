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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 广告位详情（layer_id，由 layer_show.php 取内容）或任意网页（url），isshare 时可分享
 */
public class BannerWebActivity extends BaseViewWebActivity {

    private String url;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isshare", false)) {
            setRightImage(R.drawable.ty_fenxiang, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 网址打开的页面没有接口标题，用网页自己的标题
                    String text = title.isEmpty() ? webView.getTitle() : title;
                    SharedUtils.showSharedOther(BannerWebActivity.this, text, NetConfig.BASE_IMG_URL
                            + MySelfInfo.getInstance().getUser_head(), text != null ? text : url, url, null);
                }
            });
        }
        if (url == null) {
            getLayerInfo(getIntent().getStringExtra("layer_id"));
        }
    }

    @Override
    protected String getUrl() {
        return url;
    }

    private void getLayerInfo(String layerId) {
        RequestParams params = new RequestParams(NetConfig.BANNER_INFO_URL);
        params.addBodyParameter("layer_id", layerId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 1) {
                        JSONObject layer = jsonObject.getJSONObject("layer");
                        title = layer.getString("layer_title");
                        setTitle(title);
                        showHtml(layer.getString("layer_content"));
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
