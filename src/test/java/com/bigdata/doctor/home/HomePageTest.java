/*
 * Checks the home tab of the logged-in home screen against the data the backend replacement
 * serves. It covers the list rows and the recommended room title, paging on the footer, a program
 * opening in its web screen, the banner opening its page, and the shortcut buttons. The list's
 * adapter is read directly and rows are built with getView and clicked, so only the banner's
 * ViewPager needs a layout pass. Each click is checked through the Intent the home activity
 * queues, taken off with getNextStartedActivity.
 */
package com.bigdata.doctor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.RealAvListActivity;
import com.bigdata.doctor.activity.fpage.StarRoomActivity;
import com.bigdata.doctor.activity.fpage.ShopActivity;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.mine.BaoClassActivity;
import com.bigdata.doctor.activity.player.WatchMoveActivity;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.bigdata.doctor.view.listview.XListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's banner, program list (more on the footer), recommended room and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void homePage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.login("13800000001", "123456")).setup().get();
        // The guide picture is taken off the queue first, so later getNextStartedActivity calls
        // see only what the clicks start.
        shadowOf(home).getNextStartedActivity(); // the guide picture
        final XListView list = (XListView) home.findViewById(R.id.frag_ask_listview);
        final ListAdapter rows = list.getAdapter();
        // own header, the page header, program rows (two a row), the footer: 4 programs first, 3 more on "more"
        final View head = rows.getView(1, null, list);
        final TextView recommended = (TextView) head.findViewById(R.id.frag_new_dakajian_title);
        // the program list and the recommended room are two requests that answer in any order
        TestSupport.await(() -> rows.getCount() == 2 + 2 + 1 && "重疾险实战课".equals(recommended.getText().toString()));
        // The last row is the footer; its click loads 3 more, and 7 programs fill 4 rows of two
        // (the last holding one), so 2 + 4 + 1 = 7.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        TestSupport.await(() -> rows.getCount() == 2 + 4 + 1);

        // Position 2 is the first program row; item2 is its second program.
        rows.getView(2, null, list).findViewById(R.id.item2).performClick();
        Intent program = shadowOf(home).getNextStartedActivity();
        assertEquals("102", program.getStringExtra("YouKuId"));
        assertEquals("访谈：年金险入门", program.getStringExtra("Title"));
        Activity web = Robolectric.buildActivity(InterViewWebActivity.class, program).setup().get();
        // The web screen loads a URL the backend serves, so its text is fetched with page and
        // checked for the program's content.
        assertTrue(TestSupport.page(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl()).contains("年金险的领取方式与适合人群"));
        assertEquals("访谈：年金险入门", ((TextView) web.findViewById(R.id.tv_title_center)).getText().toString());

        final SmallBannerView banner = (SmallBannerView) head.findViewById(R.id.frag_new_bannerView);
        TestSupport.await(() -> banner.viewPager.getAdapter().getCount() == 2);
        // The ViewPager gets its page views only once it is measured and laid out; 480×300 is
        // simply a size large enough for one page.
        banner.viewPager.measure(480, 300);
        banner.viewPager.layout(0, 0, 480, 300);
        // Child 0 is the first banner page; its click starts the banner's web screen with its
        // layer id.
        banner.viewPager.getChildAt(0).performClick();
        Intent layer = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), layer.getComponent().getClassName());
        assertEquals("1", layer.getStringExtra("layer_id"));

        Object[][] shortcuts = {{R.id.dakajian_tv, StarRoomActivity.class}, {R.id.dahuibo_tv, RealAvListActivity.class},
                {R.id.huiyishi_tv, BaoClassActivity.class}, {R.id.baoStore_tv, ShopActivity.class},
                {R.id.kandiany_tv, WatchMoveActivity.class}};
        // Each shortcut's Intent is taken off the queue right after its click, so each check sees
        // only its own screen.
        for (Object[] s : shortcuts) {
            head.findViewById((Integer) s[0]).performClick();
            assertEquals(((Class<?>) s[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.search_img).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.system_msg_img).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
