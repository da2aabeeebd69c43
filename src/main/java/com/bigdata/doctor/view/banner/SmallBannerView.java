/*
 * Same banner as TextBannerView with a different layout, which must still contain the viewPager
 * and dotLayout ids.
 */
package com.bigdata.doctor.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.bigdata.doctor.R;

/**
 * 列表头部的小轮播图（只有图片和圆点）
 */
public class SmallBannerView extends TextBannerView {

    public SmallBannerView(Context context) {
        super(context);
    }

    public SmallBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // Called from the superclass constructor before this class's own fields are set, so it
        // must return a constant.
        return R.layout.banner_img_headview;
    }
}
