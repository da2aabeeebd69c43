package com.bigdata.doctor.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.HotInterViewActivity;
import com.bigdata.doctor.activity.fpage.InterViewMoreActivity;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.view.listview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 (the program list) and 13 (a hot video's page and its share). */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {

    @Test
    public void programList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.login("13800000001", "123456")).setup().get();
        shadowOf(home).getNextStartedActivity(); // the guide picture
        XListView list = (XListView) home.findViewById(R.id.frag_ask_listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.interView_more_tv).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(InterViewMoreActivity.class.getName(), more.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(InterViewMoreActivity.class, more).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.interview_more_view);
        final ListAdapter rows = grid.getAdapter();
        TestSupport.await(() -> rows.getCount() == 3); // all 6 programs, two a row
        rows.getView(2, null, grid).findViewById(R.id.item1).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(InterViewWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("105", web.getStringExtra("YouKuId"));
    }

    @Test
    public void hotVideoPageAndShare() {
        TestSupport.login("13800000001", "123456");
        Intent intent = new Intent().putExtra("SharePlayId", "9001").putExtra("Title", "保险大咖谈");
        Activity page = Robolectric.buildActivity(HotInterViewActivity.class, intent).setup().get();
        assertEquals("http://app.vendor.example/video/application/app/youku_show3.php?youku_id=9001",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        ShareSDK.clearShares();
        page.findViewById(R.id.iv_title_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.await(() -> ShareSDK.lastShare() != null);
        Platform.ShareParams shared = ShareSDK.lastShare();
        assertEquals("保险大咖谈", shared.getText());
        assertEquals("http://app.vendor.example/video/application/app/youku_show4.php?youku_id=9001&user_id=1", shared.getUrl());
    }
}
