/*
 * A Gallery subclass that adds nothing; the two-argument constructor lets it be inflated from XML.
 */
package com.bigdata.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向列表（直播间成员头像）
 */
@SuppressWarnings("deprecation")
public class HorizonTalListView extends Gallery {

    public HorizonTalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
