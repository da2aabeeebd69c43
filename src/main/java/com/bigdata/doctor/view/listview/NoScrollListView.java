/*
 * A ListView that, while expand is true, measures itself as tall as all its rows need rather than
 * the height its parent offers.
 */
package com.bigdata.doctor.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的列表：按全部条目的高度显示，用在 ScrollView 里。
 * XListView 继承它并关掉这一点，所以布局里声明为 XListView 的列表也能当 NoScrollListView 用。
 */
public class NoScrollListView extends ListView {
	private boolean expand = true;

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 是否按全部条目的高度显示 */
	protected void setExpand(boolean expand) {
		this.expand = expand;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expand) {
			// An AT_MOST spec with a very large size lets the list measure every row. The size is
			// shifted right by two so it fits the bits a MeasureSpec keeps for size, below its two
			// mode bits.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
