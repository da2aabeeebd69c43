/*
 * Checks the settings screen against real app state: cache size and clearing from files in the
 * cache directory, the push switch through SharedPreferUtils, and the links to feedback and about.
 * A second MySettingActivity is built after the changes to show that they persist and are read
 * back on creation, not only held in the first screen's views.
 */
package com.bigdata.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.mine.AboutUsActivity;
import com.bigdata.doctor.activity.mine.MySettingActivity;
import com.bigdata.doctor.activity.mine.MySuggestActivity;
import com.bigdata.doctor.config.NetConfig;
import com.bigdata.doctor.utils.data.SharedPreferUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings — cache size and clear, push switch, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void cachePushAboutAndFeedback() throws Exception {
        TestSupport.login("13800000700", "123456");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp");
        // 30 × 1024 = 30720 bytes, which is about 0.0293 MB and shows as "0.03M" at two decimals;
        // the file must exist before the activity is built, because the size is read on creation.
        Files.write(cached.toPath(), new byte[30 * 1024]);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_size);
        assertEquals("0.03M", size.getText().toString());
        // Clearing deletes the cache files themselves, so the label drops to "0.00M" and the file
        // is gone.
        settings.findViewById(R.id.cache_layout).performClick();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00M", size.getText().toString());
        assertFalse(cached.exists());

        ToggleButton push = settings.findViewById(R.id.jpush_toggle);
        // The starting state is read rather than assumed, so the test holds whichever value the
        // preference had before.
        boolean was = push.isChecked();
        push.performClick();
        assertEquals(!was, SharedPreferUtils.getJpushStatus(settings));
        // A fresh screen must show the flipped switch and the empty cache, which proves both were
        // stored and not just drawn.
        MySettingActivity again = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals(!was, ((ToggleButton) again.findViewById(R.id.jpush_toggle)).isChecked());
        assertEquals("0.00M", ((TextView) again.findViewById(R.id.cache_size)).getText().toString());

        settings.findViewById(R.id.suggest_layout).performClick();
        // Ui.open only checks that the feedback screen opens; nothing is submitted there.
        Ui.open(settings, MySuggestActivity.class);
        settings.findViewById(R.id.about_layout).performClick();
        AboutUsActivity about = Ui.open(settings, AboutUsActivity.class);
        WebView web = about.findViewById(R.id.webView);
        // The about screen must load exactly the configured URL in its WebView.
        assertEquals(NetConfig.ABOUT_US_URL, shadowOf(web).getLastLoadedUrl());
    }
}
