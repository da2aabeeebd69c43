/*
 * Tests paying for the big broadcast and big classes, and how that payment leads into the live and
 * on-demand players. RealAvListActivity shows the broadcast above a paged list of big classes, and
 * RealAvInfoActivity shows one class and its parts. Each test logs in as a user set up for the
 * case (short of money, able to pay, or paid before) and clicks rows. It then lets Lessons.press
 * answer dialogs and checks both the started player's playUrl and the balance left in Backend's
 * users table.
 */
package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.RealAvInfoActivity;
import com.bigdata.doctor.activity.fpage.RealAvListActivity;
import com.bigdata.doctor.activity.player.BackPlayerActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The big broadcast and a big class, paid for, into the players. */
@RunWith(RobolectricTestRunner.class)
public class BigClassTest {
    /**
     * The base for the on-demand addresses that the class player receives; file names are appended
     * to it.
     */
    private static final String VOD = "http://203.0.113.20/vod/";

    @Test
    public void theBroadcastOffersTopUpWhenShortAndItsListOpensABigClass() {
        Lessons.login("13800000306"); // not VIP, no diamonds
        RealAvListActivity poor = Lessons.open(RealAvListActivity.class, null, null);
        ListView list = (ListView) poor.findViewById(R.id.real_av_listview);
        // The wait needs both the broadcast's live status and the first page of ten classes before
        // any row is clicked.
        TestSupport.await(() -> "直播中".equals(Lessons.text(poor, R.id.real_av_status)) && Lessons.rows(list) == 10);
        // List positions count header views: position 1 is the broadcast entry and position 2 the
        // first big class, which the roomBigId 101 check below confirms.
        shadowOf(list).performItemClick(1);
        Lessons.press("余额不足，是否充值", R.id.btn_pos);
        // The broadcast's price of 40 is carried to the top-up screen as payMoney.
        Lessons.offersTopUp(poor, 40);
        shadowOf(list).performItemClick(2);
        assertEquals("101", Lessons.started(poor, RealAvInfoActivity.class).getStringExtra("roomBigId"));
    }

    @Test
    public void theBroadcastIsPaidForAndPlays() {
        Lessons.login("13800000302");
        RealAvListActivity a = Lessons.open(RealAvListActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.real_av_listview);
        // The click waits until the price label is filled in, so it runs only after the
        // broadcast's price has loaded.
        TestSupport.await(() -> "观看支付：40元".equals(Lessons.text(a, R.id.real_my_price)));
        shadowOf(list).performItemClick(1);
        Lessons.plays(BackPlayerActivity.class, Lessons.started(a, BackPlayerActivity.class),
                "http://203.0.113.20/live/big_301.flv");
        // Paying the broadcast's 40 leaves 60 in the store, which shows the charge was taken once.
        assertEquals("60", Backend.get().store().find("users", "user_id", "302").get("user_money"));
    }

    @Test
    public void theNextPageOfClassesIsAddedBelowTheFirst() {
        Lessons.login("13800000301");
        RealAvListActivity a = Lessons.open(RealAvListActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.real_av_listview);
        TestSupport.await(() -> Lessons.rows(list) == 10);
        // The footer is the adapter's last position; clicking its view asks for the next page of
        // classes.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer: more
        // Ten rows become eleven because the next page is appended below the first instead of
        // replacing it.
        TestSupport.await(() -> Lessons.rows(list) == 11);
        shadowOf(list).performItemClick(2);
        assertEquals("101", Lessons.started(a, RealAvInfoActivity.class).getStringExtra("roomBigId"));
        // Position 12 is 2 + 10: with the first class at position 2 and ten classes before it,
        // this is the eleventh class, the first on the second page.
        shadowOf(list).performItemClick(12);
        assertEquals("114", Lessons.started(a, RealAvInfoActivity.class).getStringExtra("roomBigId"));
    }

    @Test
    public void theBroadcastSeenBeforePlaysOnceWithoutAskingToPay() {
        Lessons.login("13800000307"); // paid for the broadcast before, no diamonds now
        RealAvListActivity a = Lessons.open(RealAvListActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.real_av_listview);
        TestSupport.await(() -> "观看支付：40元".equals(Lessons.text(a, R.id.real_my_price)));
        shadowOf(list).performItemClick(1);
        Dialog d = ShadowDialog.getLatestDialog();
        // This passes when no dialog exists, when the latest dialog is not showing, or when it
        // does not mention a short balance; it only fails if a showing dialog asks for money.
        assertFalse(d != null && d.isShowing() && Lessons.says(d.getWindow().getDecorView(), "余额不足"));
        Lessons.plays(BackPlayerActivity.class, Lessons.started(a, BackPlayerActivity.class),
                "http://203.0.113.20/live/big_301.flv");
    }

    @Test
    public void aBigClassPaidForReadsBackAsSeenAndADearPartOffersTopUp() {
        Lessons.login("13800000303");
        RealAvInfoActivity a = Lessons.open(RealAvInfoActivity.class, "roomBigId", "101");
        // The whole class is priced at 30 diamonds, and the label is waited for so later clicks
        // see the loaded price.
        TestSupport.await(() -> "全部观看支付30钻".equals(Lessons.text(a, R.id.interView_Info_pay)));
        ListView parts = (ListView) a.findViewById(R.id.interView_Info_lsitview);
        shadowOf(parts).performItemClick(1); // 200 diamonds, 100 held
        Lessons.press("余额不足，是否充值", R.id.btn_pos);
        Lessons.offersTopUp(a, 200);
        // Playing the whole class raises a pay dialog, whose eurse button confirms the 30.
        a.findViewById(R.id.playVideo).performClick();
        Lessons.press("支付30元看直播", R.id.eurse);
        Lessons.plays(LivePlayerActivity.class, Lessons.started(a, LivePlayerActivity.class), VOD + "f101_sd.mp4");

        RealAvInfoActivity again = Lessons.open(RealAvInfoActivity.class, "roomBigId", "101");
        TestSupport.await(() -> "全部观看支付30钻".equals(Lessons.text(again, R.id.interView_Info_pay)));
        again.findViewById(R.id.playVideo).performClick();
        // The class is opened a second time and plays without any dialog, because the payment was
        // recorded.
        assertEquals(VOD + "f101_sd.mp4", Lessons.started(again, LivePlayerActivity.class).getStringExtra("playUrl"));
        // The user held 100 before paying 30 on the first opening; 100 - 30 = 70 shows the second
        // opening charged nothing.
        assertEquals("70", Backend.get().store().find("users", "user_id", "303").get("user_money"));
    }
}
