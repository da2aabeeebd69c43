/*
 * Ends both the load-more and the pull-to-refresh states of an XListView, and does nothing when it
 * is null.
 */
package com.bigdata.doctor.utils.view;

import com.bigdata.doctor.view.listview.XListView;

public class ListViewUtil {
	public static void enLoad(XListView listview) {
		if (listview != null) {
			listview.stopLoadMore();
			listview.stopRefresh();
		}
	}
}
