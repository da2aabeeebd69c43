/*
 * Checks the news tab of the home screen against the backend replacement's news. It covers the
 * list, an article screen with the hit count the server keeps, the more screen, the banner's page
 * and the search screen. page waits for a web screen to load its HTML through loadDataWithBaseURL
 * and returns that HTML. next takes the next started Intent off an activity's queue and checks
 * which screen it is for. Each flow builds the screen from that Intent and reads its views or
 * WebView.
 */
package com.bigdata.doctor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.NewsInfoActivity;
import com.bigdata.doctor.activity.fpage.NewsMoreActivity;
import com.bigdata.doctor.activity.interview.NewsSearchActivity;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.view.banner.SmallBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab — banner, list, an article (its hits counted), "more", and news search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private static String page(Activity web) {
        final WebView view = (WebView) web.findViewById(R.id.webView);
        // The HTML arrives only after a request, so this waits for loadDataWithBaseURL to be
        // called instead of reading at once.
        TestSupport.await(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the Intent off the queue, so each start is checked once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void newsTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.login("13800000001", "123456")).setup().get();
        shadowOf(home).getNextStartedActivity(); // the guide picture
        home.findViewById(R.id.home_zixun_ll).performClick();
        // Runs the tab switch now so the tab's list view can be found.
        home.getFragmentManager().executePendingTransactions();
        final ListView list = (ListView) home.findViewById(R.id.tell_listview);
        final ListAdapter rows = list.getAdapter();
        TestSupport.await(() -> rows.getCount() == 2 + 4 + 1); // own header, banner, 4 newest, footer

        // an article: position 2 is the newest; its hits go up on the server, its page shows its text
        shadowOf(list).performItemClick(2);
        // Clicking position 2 skips both header rows, so it opens the newest article, id 1.
        Intent article = next(home, NewsInfoActivity.class);
        assertEquals("1", article.getStringExtra("News_Id"));
        // The server counted the view: news 1's hits go up to 11, compared as text.
        TestSupport.await(() -> "11".equals(TestSupport.backend().store().find("news", "news_id", 1).get("news_hits")));
        // The article is handed to the WebView as HTML, not as a URL, so page reads it from
        // loadDataWithBaseURL.
        assertTrue(page(Robolectric.buildActivity(NewsInfoActivity.class, article).setup().get()).contains("健康险新规今日发布"));

        // "more" on the first row's header
        rows.getView(2, null, list).findViewById(R.id.news_title_layout).performClick();
        Intent more = next(home, NewsMoreActivity.class);
        // The default of 100 makes the check fail if the Status extra is missing; the first row's
        // section sends 0.
        assertEquals(0, more.getIntExtra("Status", 100));
        final ListView moreList = (ListView) Robolectric.buildActivity(NewsMoreActivity.class, more).setup().get()
                .findViewById(R.id.tell_listview);
        // The more screen holds 1 header + 4 news + 1 footer.
        TestSupport.await(() -> moreList.getAdapter().getCount() == 1 + 4 + 1);

        // the banner opens its page
        final SmallBannerView banner = (SmallBannerView) rows.getView(1, null, list);
        TestSupport.await(() -> banner.viewPager.getAdapter().getCount() == 1);
        banner.viewPager.measure(480, 300);
        banner.viewPager.layout(0, 0, 480, 300);
        banner.viewPager.getChildAt(0).performClick();
        Intent layer = next(home, BannerWebActivity.class);
        Activity layerPage = Robolectric.buildActivity(BannerWebActivity.class, layer).setup().get();
        assertTrue(page(layerPage).contains("本周保险资讯一览"));
        assertEquals("资讯周刊", ((TextView) layerPage.findViewById(R.id.tv_title_center)).getText().toString());

        // search: a word in a title finds it, a word in none says so
        home.findViewById(R.id.iv_title_right).performClick();
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class, next(home, NewsSearchActivity.class)).setup().get();
        final ListView found = (ListView) search.findViewById(R.id.search_news_lv);
        ((EditText) search.findViewById(R.id.search_edit)).setText("养老");
        // The search runs on the text change alone; no button is pressed.
        TestSupport.await(() -> found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        // The one match for this word is news 2.
        assertEquals("2", next(search, NewsInfoActivity.class).getStringExtra("News_Id"));
        ((EditText) search.findViewById(R.id.search_edit)).setText("无此词");
        // A word found in no title leaves an empty list and shows the no-results toast.
        TestSupport.await(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()) && found.getAdapter().getCount() == 0);
    }
}
