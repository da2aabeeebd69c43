package com.bigdata.doctor.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /** Callers map clicks with position-1 (own header), position-2 after addHeader; the footer loads more. */
    @Test
    public void headerRowsAndLoadMore() {
        Context c = RuntimeEnvironment.getApplication();
        XListView list = new XListView(c);
        final int[] loads = {0};
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {}
            public void onLoadMore() { loads[0]++; }
        });
        list.setPullLoadEnable(true);
        list.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        assertEquals("a", list.getItemAtPosition(1));
        list.addHeader(new View(c));
        assertEquals("a", list.getItemAtPosition(2));

        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        assertEquals(1, loads[0]);
        list.stopLoadMore();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        assertEquals(2, loads[0]);
    }
}
