/*
 * Opens an interview programme page in the shared web screen; only getUrl differs, appending the
 * encoded id extra to the interview base address.
 */
package com.bigdata.doctor.activity.interview;

import android.net.Uri;

import com.bigdata.doctor.R;
import com.bigdata.doctor.config.NetConfig;

/**
 * 采访节目的web页面（YouKuId, Title）
 */
public class InterViewWebActivity extends BaseViewWebActivity {

    @Override
    public int getView() {
        return R.layout.activity_interviewweb;
    }

    @Override
    protected String getUrl() {
        return NetConfig.INTERVIEW_WEB_URL + Uri.encode(getIntent().getStringExtra("YouKuId"));
    }
}
