package com.bigdata.doctor.activity.mine;

import android.os.Bundle;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.interview.BaseViewWebActivity;
import com.bigdata.doctor.config.NetConfig;

/**
 * 关于我们（网页）
 */
public class AboutUsActivity extends BaseViewWebActivity {

    @Override
    public int getView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
    }

    @Override
    protected String getUrl() {
        return NetConfig.ABOUT_US_URL;
    }
}
