/*
 * Opens the offline registration page in the shared web screen; the page is chosen by the layer_id
 * extra.
 */
package com.bigdata.doctor.activity.fpage;

import android.net.Uri;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.BaseViewWebActivity;
import com.bigdata.doctor.config.NetConfig;

/**
 * 线下报名的web页面（layer_id）
 */
public class OfflineRegistActivity extends BaseViewWebActivity {

    @Override
    public int getView() {
        return R.layout.activity_offline_register_view;
    }

    @Override
    protected String getUrl() {
        // Uri.encode escapes reserved characters so the id stays one value, e.g. "a b" becomes
        // "a%20b".
        return NetConfig.OFFLINE_URL + Uri.encode(getIntent().getStringExtra("layer_id"));
    }
}
