/*
 * Tests the featured movie screen for big class 106, reached by tapping its picture. A VIP with
 * free views left gets a dialog counting the views left, and its eurse button starts the HD file
 * in LivePlayerActivity. When the quota is used up and there are no diamonds, the dialog offers a
 * top-up for the movie's price instead.
 */
package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.activity.player.WatchMoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The featured movie (big class 106), watched on the VIP quota, or the top-up offer when it is used up. */
@RunWith(RobolectricTestRunner.class)
public class MovieTest {
    /**
     * The base for the on-demand address that the movie player must receive.
     */
    private static final String VOD = "http://203.0.113.20/vod/";

    @Test
    public void theMovieOffersTopUpWhenTheVipQuotaIsUsedUp() {
        Lessons.login("13800000304"); // VIP, quota used up, no diamonds
        WatchMoveActivity spent = Lessons.open(WatchMoveActivity.class, "roomBigId", "106");
        // The description is filled in only after the movie's data has loaded, so waiting for it
        // keeps the picture click from running on an empty screen.
        TestSupport.await(() -> Lessons.text(spent, R.id.watchmove_desc).length() > 0);
        spent.findViewById(R.id.watchmove_pic).performClick();
        Lessons.press("剩余免费观看已用尽。账户余额不足，请充值", R.id.btn_pos);
        // The movie's price, 50, is what the top-up screen receives as payMoney.
        Lessons.offersTopUp(spent, 50);
    }

    @Test
    public void theMovieIsWatchedOnTheVipQuota() {
        Lessons.login("13800000305"); // VIP, 6 views left
        WatchMoveActivity a = Lessons.open(WatchMoveActivity.class, "roomBigId", "106");
        TestSupport.await(() -> Lessons.text(a, R.id.watchmove_desc).length() > 0);
        a.findViewById(R.id.watchmove_pic).performClick();
        Lessons.press("剩余6次免费观看次数", R.id.eurse);
        Lessons.plays(LivePlayerActivity.class, Lessons.started(a, LivePlayerActivity.class), VOD + "f106_hd.mp4");
        // After one view on the quota, the backend's user_bigcount reads 1, so a view is counted
        // even when it is free.
        assertEquals("1", Backend.get().store().find("users", "user_id", "305").get("user_bigcount"));
    }
}
