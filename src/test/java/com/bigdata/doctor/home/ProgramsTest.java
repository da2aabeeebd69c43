/*
 * Drives two home-screen flows under Robolectric, both starting from a logged-in HomeActivity: the
 * home list's "more" link into a grid of programs packed two to a row, and the 大咖间 room list into
 * a hot video page that is then shared. Each step clicks a view and takes the intent the clicked
 * activity recorded with getNextStartedActivity. It then builds the next activity from that
 * intent, so every started intent has to be consumed in order before the next one is read. Data
 * that arrives later is waited for with TestSupport.await rather than read at once.
 */
package com.bigdata.doctor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.HotInterViewActivity;
import com.bigdata.doctor.activity.fpage.InterViewMoreActivity;
import com.bigdata.doctor.activity.fpage.StarRoomActivity;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.view.listview.XListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program list, and a 大咖间 hot video's page and its share. */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {

    @Test
    public void programList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.login("13800000001", "123456")).setup().get();
        // Reading and discarding this first started intent matters: otherwise the later
        // getNextStartedActivity would return it instead of the intent the "more" click produces.
        shadowOf(home).getNextStartedActivity(); // the guide picture
        XListView list = (XListView) home.findViewById(R.id.frag_ask_listview);
        // getView builds row 1 without any layout, so clicking its more label runs the click
        // listener directly, with no scrolling or touch events; position 1 is taken as the row
        // that carries interView_more_tv.
        list.getAdapter().getView(1, null, list).findViewById(R.id.interView_more_tv).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(InterViewMoreActivity.class.getName(), more.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(InterViewMoreActivity.class, more).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.interview_more_view);
        final ListAdapter rows = grid.getAdapter();
        // The count is of grid rows, not programs: seven programs at two per row give ceil(7 / 2)
        // = 4 rows, so a count of 4 means every program has arrived.
        TestSupport.await(() -> rows.getCount() == 4); // all 7 programs, two a row
        // the last row's one program, drawn in a recycled full row, leaves the right half empty
        View last = rows.getView(3, rows.getView(0, null, grid), grid);
        assertEquals("访谈：保单检视", ((TextView) last.findViewById(R.id.ask_item_tv)).getText().toString());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.item2).getVisibility());
        // Row 2 holds the fifth and sixth programs; item1 is its left cell, which the assertion
        // below expects to carry the id 105 in the YouKuId extra.
        rows.getView(2, null, grid).findViewById(R.id.item1).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(InterViewWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("105", web.getStringExtra("YouKuId"));
    }

    @Test
    public void hotVideoPageAndShare() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.login("13800000001", "123456")).setup().get();
        shadowOf(home).getNextStartedActivity(); // the guide picture
        home.findViewById(R.id.dakajian_tv).performClick();
        Activity rooms = Robolectric.buildActivity(StarRoomActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) rooms.findViewById(R.id.star_room_listview);
        // The list has a header view, so its adapter is a HeaderViewListAdapter; unwrapping it
        // gives positions and getItem results that index the room beans directly, without the
        // header offset.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // the hot video comes last, after the live and the offline rooms
        TestSupport.await(() -> rows.getCount() > 0
                && "大咖说：医疗险怎么选".equals(((AvRoomBean) rows.getItem(rows.getCount() - 1)).getRoom_name()));
        // Its item1 cell is the tappable part of a room row; clicking it on a view built by
        // getView starts the hot video screen without any layout.
        rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.item1).performClick();
        Intent hot = shadowOf(rooms).getNextStartedActivity();
        assertEquals(HotInterViewActivity.class.getName(), hot.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(HotInterViewActivity.class, hot).setup().get();
        // The assertion checks what TestSupport.page returns for the WebView's last loaded URL,
        // not the URL string itself.
        assertTrue(TestSupport.page(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()).contains("孙老师讲医疗险的免赔额与续保"));

        // Clearing the recorded shares first means lastShare below can only be the one this click
        // produces; a share left over from earlier would otherwise satisfy the wait at once.
        ShareSDK.clearShares();
        page.findViewById(R.id.iv_title_right).performClick();
        // The title's right icon opens an AlertDialog of choices, and its first item is the one
        // that leads to the share checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The share is recorded asynchronously, so it is waited for rather than read right after
        // the click.
        TestSupport.await(() -> ShareSDK.lastShare() != null);
        Platform.ShareParams shared = ShareSDK.lastShare();
        assertEquals("大咖说：医疗险怎么选", shared.getText());
        // The shared URL must lead to the same content the page's WebView loaded, so a share
        // pointing anywhere else fails here.
        assertTrue(TestSupport.page(shared.getUrl()).contains("孙老师讲医疗险的免赔额与续保"));
    }
}
