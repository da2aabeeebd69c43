/*
 * Checks what the home screen does on its own after login: the one-time guide picture, its
 * background work and switching between its tab fragments. The background work saves the AV room
 * number to the profile, where it must match the server's, sets the push tag and starts the AV
 * context. visible runs the fragment manager's pending work and finds which fragment is shown, so
 * each tab click is checked by the fragment type it shows. versionCheck raises the backend's
 * version for one start and puts it back in finally, so later starts in the run see the default
 * row again.
 */
package com.bigdata.doctor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.main.SplashPhotoActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.fragment.FirstNewPageFragment;
import com.bigdata.doctor.fragment.MyInfoFragment;
import com.bigdata.doctor.fragment.NewsFragment;
import com.bigdata.doctor.fragment.ZhanyeFragment;
import com.bigdata.doctor.utils.AvImUtil.AvUtil.QavsdkControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its tabs, the guide picture once, and what it starts in the background (version check, push tag, AV room number, AV context). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static boolean visible(Activity home, Class<?> fragment) {
        // Pending transactions are run first, since a tab click only queues its fragment change.
        home.getFragmentManager().executePendingTransactions();
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
            // Only the first visible fragment decides; if another fragment is visible ahead of the
            // wanted one, the answer is false.
            if (f.isVisible()) return fragment.isInstance(f);
        }
        return false;
    }

    @Test
    public void tabsGuidePictureAndWhatStartsInTheBackground() {
        Intent intent = TestSupport.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // first launch: the guide picture, once; a tap closes it
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashPhotoActivity.class.getName(), guide.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashPhotoActivity.class, guide).setup().get();
        // A single ACTION_DOWN is enough to close the guide picture.
        splash.findViewById(R.id.splash_pic).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(splash.isFinishing());
        assertTrue(visible(home, FirstNewPageFragment.class));

        // in the background: the push tag, the own AV room number (kept by the server), the AV context started
        TestSupport.await(() -> MySelfInfo.getInstance().getMyRoomNum() > 0);
        Map<String, Object> room = TestSupport.backend().store().find("av_rooms", "uid", "13800000001");
        // The number in the profile must equal the one the server keeps for this user.
        assertEquals(room.get("avRoomId"), MySelfInfo.getInstance().getMyRoomNum());
        TestSupport.await(() -> JPushInterface.getTags().contains("1"));
        TestSupport.await(() -> QavsdkControl.getInstance().getAVContext().isStarted());
        // With the default version row, no dialog is showing at this point.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        home.findViewById(R.id.home_zhanye_ll).performClick();
        assertTrue(visible(home, ZhanyeFragment.class));
        home.findViewById(R.id.home_zixun_ll).performClick();
        assertTrue(visible(home, NewsFragment.class));
        // The chosen tab's label takes this highlight colour.
        assertEquals(0xffff1111, ((TextView) home.findViewById(R.id.home_zixun_tv)).getCurrentTextColor());
        home.findViewById(R.id.home_mine_ll).performClick();
        assertTrue(visible(home, MyInfoFragment.class));
        home.findViewById(R.id.home_live_ll).performClick();
        // The live tab shows a dialog instead of switching fragments; it is dismissed before the
        // second start.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // a second start shows no guide picture
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        // The queue may be empty or hold some other screen; only the guide picture is ruled out.
        assertTrue(next == null || !SplashPhotoActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** A newer version on the server offers the update; the same version does not. */
    @Test
    public void versionCheck() {
        Intent intent = TestSupport.login("13800000001", "123456");
        // Raising the server's version to 2.0 makes the next start offer the update.
        TestSupport.backend().store().table("app_version").get(0).put("banben", "2.0");
        try {
            Robolectric.buildActivity(HomeActivity.class, intent).setup();
            TestSupport.await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog must also contain the message view, and its text must be the update
                // offer, so an unrelated dialog does not end the wait.
                return d != null && d.isShowing() && d.findViewById(R.id.txt_msg) != null
                        && "有新版本，请升级".equals(((TextView) d.findViewById(R.id.txt_msg)).getText().toString());
            });
        } finally {
            // This runs in finally, so even a failed wait leaves the version at 1.0 for later
            // tests.
            TestSupport.backend().store().table("app_version").get(0).put("banben", "1.0");
        }
    }
}
