/*
 * Covers the lead-capture loop. Sharing from MyBancyActivity produces a link carrying the user's
 * id, a simulated visitor posts a name and phone to that link, and the new lead then shows up in
 * MyShareListActivity. Tapping the lead opens BannerWebActivity with the share flag set and a page
 * that shows the visitor's name.
 */
package com.bigdata.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.mine.MyBancyActivity;
import com.bigdata.doctor.activity.mine.MyShareListActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;

/** Share the app's form link; a visitor's answer is listed under my shares and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharedLinkBringsALeadIntoMyShares() throws Exception {
        TestSupport.login("13800000700", "123456");
        MyBancyActivity bancy = Robolectric.buildActivity(MyBancyActivity.class).setup().get();
        bancy.findViewById(R.id.go_shareToTv).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        String link = ShareSDK.lastShare().getUrl();
        assertEquals("http://app.sharesite.example/po/index.php?user_id=700", link);

        // The visitor is a plain HTTP POST of a URL-encoded form to the shared link, sent outside
        // the app as a browser would send it.
        HttpURLConnection visitor = (HttpURLConnection) new URL(link).openConnection();
        visitor.setDoOutput(true);
        try (OutputStream out = visitor.getOutputStream()) {
            out.write("baodan_name=赵先生&baodan_phone=13900000009".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, visitor.getResponseCode());

        MyShareListActivity shares = Robolectric.buildActivity(MyShareListActivity.class).setup().get();
        ListView list = shares.findViewById(R.id.share_list_lv);
        // The adapter counts the header and footer rows as well, so more than four rows means the
        // new lead has joined the earlier ones.
        TestSupport.await(() -> list.getAdapter().getCount() > 4); // header, three leads, footer
        // Position 0 is the header, so position 1 is the first lead, which is expected to be the
        // new visitor's.
        list.performItemClick(null, 1, 0);
        Intent page = Ui.started(shares, BannerWebActivity.class);
        assertTrue(page.getBooleanExtra("isshare", false));
        assertTrue(TestSupport.page(page.getStringExtra("url")).contains("赵先生"));
    }
}
