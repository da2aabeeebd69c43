/*
 * Covers live rooms under Robolectric, with the backend store, the AV context and the TIM
 * messaging layer driven through test hooks. The helpers log in, drain the home screen's started
 * intents and open the 大咖间 list. They also click a room by name, read the last text in a group
 * conversation, search the chat list, and check that threads a room started have ended. Tests
 * compare balances read from Backend's users table before and after paying, and push events
 * through TIMTestHooks and AVRoomMulti.remoteEnter to act as other members. Every click that
 * starts a screen has its intent consumed with next, so later reads see only the next one.
 */
package com.bigdata.doctor.live;

import static com.bigdata.doctor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.HotAvPeoActivity;
import com.bigdata.doctor.activity.fpage.StarRoomActivity;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.mine.MyUpdateIDActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.utils.AvImUtil.AvUtil.QavsdkControl;
import com.bigdata.doctor.view.GiftsView;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTestHooks;
import com.tencent.TIMTextElem;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Live rooms: the star-room list, entering a paid room, a host's page and its paid replays, going live. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Returns the user's live row map from the backend store, so later reads see the changes the
     * app makes to it.
     */
    private static Map<String, Object> user(String id) {
        return Backend.get().store().find("users", "user_id", id);
    }

    private static int money(String id, String key) {
        // String.valueOf lets this parse a balance whether it is stored as a number or a string; a
        // missing key gives "null" and a NumberFormatException.
        return Integer.parseInt(String.valueOf(user(id).get(key)));
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the row of the room named name in the star-room list. */
    public static void clickRoom(StarRoomActivity rooms, String name) {
        // The rows are looked up by room name rather than position, because the list's order
        // depends on which rooms are live.
        ListView lv = rooms.findViewById(R.id.star_room_listview);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The search uses the wrapped adapter, so index i is a room bean with no header offset.
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(((AvRoomBean) rows.getItem(i)).getRoom_name())) {
                rows.getView(i, null, lv).findViewById(R.id.item1).performClick();
                return;
            }
        }
        // Failing loudly here separates a room that never loaded from a click that did nothing.
        throw new AssertionError("no room " + name);
    }

    /** Logs in and opens the HomeActivity the login starts (it starts the AV context); skips its guide picture. */
    private static HomeActivity home(String phone) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSupport.login(phone, "123456")).setup().get();
        while (next(home) != null) ;
        return home;
    }

    /** Logged in as phone, from the home page's 大咖间 button. */
    public static StarRoomActivity starRooms(String phone) {
        HomeActivity home = home(phone);
        home.findViewById(R.id.dakajian_tv).performClick();
        StarRoomActivity rooms = Robolectric.buildActivity(StarRoomActivity.class, next(home)).setup().get();
        ListView lv = rooms.findViewById(R.id.star_room_listview);
        // Three or more rows means both the live and the offline rooms have loaded before any test
        // clicks one.
        await(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() >= 3);
        return rooms;
    }

    private static String lastRoomText(String group) {
        // Only the newest message is read, and a non-text first element counts as empty text; with
        // no messages at all, get(0) throws.
        TIMMessage m = TIMManager.getInstance().getConversation(TIMConversationType.Group, group).getLastMsgs(1).get(0);
        return m.getElement(0) instanceof TIMTextElem ? ((TIMTextElem) m.getElement(0)).getText() : "";
    }

    private static boolean chatShows(Activity room, String text) {
        ListView chat = room.findViewById(R.id.im_msg_listview);
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            View row = chat.getAdapter().getView(i, null, chat);
            // Each row is rebuilt with getView and its sendcontext text searched with contains, so
            // a message embedded in a longer notice still matches.
            if (((TextView) row.findViewById(R.id.sendcontext)).getText().toString().contains(text)) return true;
        }
        return false;
    }

    /** No timer or gift-view thread started since before is still running. */
    private static boolean roomThreadsStopped(Set<Thread> before) {
        // Threads in the snapshot taken before the room opened are skipped, so only threads born
        // since then are judged.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (before.contains(t)) continue;
            // The class is matched by name because java.util.TimerThread is not public.
            if ("java.util.TimerThread".equals(t.getClass().getName())) return false;
            for (StackTraceElement e : t.getStackTrace()) {
                // A thread counts as a gift-view thread if any frame in its stack belongs to
                // GiftsView or one of its nested classes.
                if (e.getClassName().startsWith(GiftsView.class.getName())) return false;
            }
        }
        return true;
    }

    // the list, live rooms first, with the banner and its page
    @Test
    public void starRoomList() {
        StarRoomActivity rooms = starRooms("13800000001");
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) rooms.findViewById(R.id.star_room_listview)).getAdapter()).getWrappedAdapter();
        // Status 1 on the first row and 0 on the last show that the live rooms are sorted above
        // the offline ones.
        assertEquals("1", ((AvRoomBean) rows.getItem(0)).getRoom_status());
        assertEquals("0", ((AvRoomBean) rows.getItem(rows.getCount() - 1)).getRoom_status());
        SmallBannerView banner = rooms.findViewById(R.id.video_hotav_bannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's pager must have exactly one page before its child can be clicked.
        await(() -> banner.viewPager.getAdapter().getCount() == 1);
        // Measuring and laying out the pager creates its page views; before this, getChildAt(0)
        // has nothing to click.
        banner.viewPager.measure(480, 300);
        banner.viewPager.layout(0, 0, 480, 300);
        banner.viewPager.getChildAt(0).performClick();
        WebView page = Robolectric.buildActivity(BannerWebActivity.class, next(rooms)).setup().get().findViewById(R.id.webView);
        // The banner page is loaded with loadDataWithBaseURL, not a URL, and the content arrives
        // later, so it is waited for.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本周每晚八点大咖轮番开讲"));

        // pulled to refresh, a tap on the banner before its list is back opens nothing and does not crash
        ListView lv = rooms.findViewById(R.id.star_room_listview);
        lv.measure(480, 800);
        lv.layout(0, 0, 480, 800);
        // Each pair is an action and a y coordinate: down at 10, moves to 40, 70 and 600, then up
        // at 600, which drags far enough down to start a refresh.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 70},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        // Each event uses x = 10 and a zero time, since only the vertical travel matters for the
        // pull.
        for (int[] e : pull) lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        banner.viewPager.getChildAt(0).performClick();
        // While the refresh is reloading, the banner's tap must start nothing, so the queue of
        // started intents stays empty.
        assertEquals(null, next(rooms));
    }

    // too few diamonds offers a top-up; then pay, watch, chat, see a member join, send a gift, leave (the
    // room's threads end with it)
    @Test
    public void enterPaidRoomChatGiftLeave() {
        StarRoomActivity rooms = starRooms("13800000001");
        // The viewer's diamonds and the host's gold are read before anything is bought, so each
        // charge below can be checked as a difference.
        int diamonds = money("1", "user_money"), hostGold = money("101", "user_money2");
        // The viewer's own gold, read before the room is joined, must be the same after the gift
        // is sent.
        String gold = MySelfInfo.getInstance().getUser_money2();
        clickRoom(rooms, "高端医疗险精讲");
        // The first room costs more than the user holds, so the latest dialog is the short-balance
        // one, and its positive button goes to the top-up screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent topUp = next(rooms);
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        // That room's price of 500 is the amount the top-up screen is asked to charge.
        assertEquals(500, topUp.getIntExtra("payMoney", 0));

        clickRoom(rooms, "重疾险实战课");
        // Entering the room waits on a backend payment, so the intent is peeked without being
        // consumed until it exists.
        await(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        Intent enter = next(rooms);
        assertEquals(MyHuiYiRoomActivity.class.getName(), enter.getComponent().getClassName());
        // This room costs 10 diamonds, taken before the room screen opens.
        assertEquals(diamonds - 10, money("1", "user_money"));
        // The thread snapshot is taken just before the room screen is built, so every thread it
        // starts is new to the snapshot.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MyHuiYiRoomActivity> screen = Robolectric.buildActivity(MyHuiYiRoomActivity.class, enter).setup();
        Activity room = screen.get();
        // The room is ready once its welcome line is in the chat and the AV context has a room to
        // enter.
        await(() -> chatShows(room, "欢迎") && QavsdkControl.getInstance().getAVContext().getRoom() != null);

        // Simulates another member entering with video; the quality tips then list that member's
        // id followed by a newline.
        AVRoomMulti.remoteEnter("13800000101", true);
        await(() -> QavsdkControl.getInstance().getQualityTips().contains(":13800000101\n"));

        room.findViewById(R.id.input_msg_tv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_message)).setText("老师好");
        input.findViewById(R.id.confrim_btn).performClick();
        // A sent message must reach both group 101's conversation in TIM and the room's own chat
        // list.
        await(() -> "老师好".equals(lastRoomText("101")) && chatShows(room, "老师好"));

        TIMTestHooks.joinGroup("101", "13800000202");
        // A custom group message with userAction 1 is how another member's joining reaches the
        // room, which then shows a join notice.
        TIMTestHooks.sendCustom("13800000202", TIMConversationType.Group, "101", "{\"userAction\":1,\"actionParam\":\"\"}");
        await(() -> chatShows(room, "加入房间"));

        room.findViewById(R.id.gift_tv).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        GridView grid = gifts.findViewById(R.id.gridgift_view);
        await(() -> grid.getAdapter() != null);
        // Selecting the first gift goes through performItemClick on the grid so that the dialog's
        // own item listener records the choice.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        gifts.findViewById(R.id.go_send).performClick();
        // The total charge is 10 to enter plus 2 for the gift, so diamonds - 12, and the gift must
        // also show in the room's gifts view.
        await(() -> money("1", "user_money") == diamonds - 12 && ((ViewGroup) room.findViewById(R.id.gifts)).getChildCount() > 0);
        // The host's gold grows by the gift's 2, while the sender's gold is left alone.
        assertEquals(hostGold + 2, money("101", "user_money2"));
        assertEquals(gold, MySelfInfo.getInstance().getUser_money2());

        room.onBackPressed();
        await(room::isFinishing);
        // The back press only finishes the room; driving pause, stop and destroy runs the teardown
        // that must end the room's threads.
        screen.pause().stop().destroy();
        await(() -> roomThreadsStopped(before));
    }

    // a host's page with clips and paid replays; VIP-only refused, pay per view bought and played
    @Test
    public void hostPageAndPaidReplay() throws Exception {
        TestSupport.login("13800000001", "123456");
        // The balance is read after login and before the page opens, so the 30 charged later can
        // be checked as a difference.
        int diamonds = money("1", "user_money");
        HotAvPeoActivity page = Robolectric.buildActivity(HotAvPeoActivity.class,
                new Intent().putExtra("userId", "202")).setup().get();
        ListView clips = page.findViewById(R.id.hot_peo_lsitview);
        ListView replays = page.findViewById(R.id.hot_peo_cash_lsitview);
        TextView title = page.findViewById(R.id.video_peo_title);
        // The page is ready only when one clip, two paid replays and the host's title have all
        // loaded.
        await(() -> clips.getAdapter().getCount() == 1 && replays.getAdapter().getCount() == 2
                && "健康告知答疑".equals(title.getText().toString()));
        // The adapter views' item click is called with a null view, which is enough to run the
        // list's listener.
        clips.performItemClick(null, 0, 0);
        Activity clip = Robolectric.buildActivity(InterViewWebActivity.class, next(page)).setup().get();
        assertTrue(TestSupport.page(shadowOf((WebView) clip.findViewById(R.id.webView)).getLastLoadedUrl()).contains("如实告知的范围与常见误区"));

        replays.performItemClick(null, 1, 1);
        // Row 1 is refused at once with a toast, with no pay dialog and no charge.
        assertEquals("视频方式存在错误", ShadowToast.getTextOfLatestToast());
        replays.performItemClick(null, 0, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Row 0's dialog states its price, 30, and its eurse button confirms the payment.
        assertEquals("精彩回看请支付30元看直播", ((TextView) pay.findViewById(R.id.enter_title)).getText().toString());
        pay.findViewById(R.id.eurse).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent play = next(page);
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://203.0.113.10/video/replay_950.mp4", play.getStringExtra("playUrl"));
        // Exactly 30 is taken, the replay's price, before the player starts.
        assertEquals(diamonds - 30, money("1", "user_money"));
    }

    // a price left blank starts a free room
    @Test
    public void goLiveFreeWithoutPrice() {
        HomeActivity home = home("13800000002");
        // The lecturer's room number arrives asynchronously after login, and starting a room
        // before it exists would use no room.
        await(() -> MySelfInfo.getInstance().getMyRoomNum() > 0);
        home.findViewById(R.id.home_live_ll).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        ((EditText) start.findViewById(R.id.av_title)).setText("免费答疑");
        start.findViewById(R.id.start_av).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Map<String, Object> room = Backend.get().store().find("rooms", "room_id", "2");
        // With the price field left blank, the room is stored as free: both the way and the money
        // are 0.
        assertEquals("0", room.get("roomHaved_way"));
        assertEquals("0", room.get("roomHaved_money"));
    }

    // a VIP with no replay views left taps a pay-per-view replay he cannot afford, then a VIP one
    @Test
    public void aVipReplayAfterADearOneIsNotPricedAsIt() {
        TestSupport.login("13800000203", "123456");
        HotAvPeoActivity page = Robolectric.buildActivity(HotAvPeoActivity.class,
                new Intent().putExtra("userId", "202")).setup().get();
        ListView replays = page.findViewById(R.id.hot_peo_cash_lsitview);
        await(() -> replays.getAdapter().getCount() == 2);
        // Tapping the replay the VIP cannot afford comes first, so the test checks that the next
        // replay's dialog does not keep that price.
        replays.performItemClick(null, 0, 0);
        replays.performItemClick(null, 1, 1);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay != null && pay.isShowing());
        // The VIP-only replay is priced at 0, not at the dearer replay tapped just before it.
        assertEquals("精彩回看请支付0元看直播", ((TextView) pay.findViewById(R.id.enter_title)).getText().toString());
        pay.findViewById(R.id.eurse).performClick();
        // Confirming a VIP-only replay with no views left is refused with a toast instead of
        // starting the player.
        await(() -> "此视频由VIP会员独享".equals(ShadowToast.getTextOfLatestToast()));
    }

    // a replay not yet recorded has no file: tapping it says so
    @Test
    public void aReplayNotYetRecordedSaysSo() {
        TestSupport.login("13800000001", "123456");
        HotAvPeoActivity page = Robolectric.buildActivity(HotAvPeoActivity.class,
                new Intent().putExtra("userId", "2")).setup().get();
        ListView replays = page.findViewById(R.id.hot_peo_cash_lsitview);
        // This host has ten replays, and all must load before the fourth one is tapped.
        await(() -> replays.getAdapter().getCount() == 10);
        replays.performItemClick(null, 3, 3);
        // The toast is shown at once because the row has no recorded file to play.
        assertEquals("暂无视频信息", ShadowToast.getTextOfLatestToast());
    }

    // an unverified user is sent to certification; a lecturer goes live, gets a gift, and ends the room
    @Test
    public void goLiveAsHost() {
        HomeActivity home = home("13800000001");
        home.findViewById(R.id.home_live_ll).performClick();
        // The first user is not certified, so starting a room is refused and the user is sent to
        // the certification screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.start_av).performClick();
        await(() -> "未提交认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MyUpdateIDActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = home("13800000002");
        await(() -> MySelfInfo.getInstance().getMyRoomNum() > 0);
        home.findViewById(R.id.home_live_ll).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        ((EditText) start.findViewById(R.id.av_title)).setText("理赔答疑");
        ((EditText) start.findViewById(R.id.av_money)).setText("20");
        // Given a title and a price of 20, the start request marks room 2 as live in the store
        // before the room screen is started.
        start.findViewById(R.id.start_av).performClick();
        // The reassigned home variable is not effectively final, so the lambda needs this final
        // copy.
        HomeActivity h = home;
        await(() -> shadowOf(h).peekNextStartedActivity() != null);
        Map<String, Object> room = Backend.get().store().find("rooms", "room_id", "2");
        assertEquals("1", room.get("room_status"));
        Activity live = Robolectric.buildActivity(MyHuiYiRoomActivity.class, next(home)).setup().get();
        // The room's group id is its room number as a string, which is where the gift below is
        // sent.
        String group = CurLiveInfo.getRoomNum() + "";
        // The host's own video is ready once the quality tips list the host's account on view0.
        await(() -> QavsdkControl.getInstance().getQualityTips().contains("view0:13800000002"));
        // The room's heartbeat field is set once the live room starts reporting to the backend.
        await(() -> room.get("room_heartbeat") != null);

        TIMTestHooks.joinGroup(group, "13800000001");
        // userAction 6 carries a gift whose giftMoney of 10 goes to the host, so the host's gold
        // in MySelfInfo reads 10 afterwards.
        TIMTestHooks.sendCustom("13800000001", TIMConversationType.Group, group, "{\"userAction\":6,\"actionParam\":"
                + "\"{\\\"giftName\\\":\\\"顺心红包\\\",\\\"giftMoney\\\":\\\"10\\\",\\\"nikeName\\\":\\\"学员张三\\\",\\\"gift_img\\\":\\\"2\\\"}\"}");
        await(() -> "10".equals(MySelfInfo.getInstance().getUser_money2()));

        live.onBackPressed();
        // Leaving asks for confirmation, and only after the positive button does the store's room
        // status fall back to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> "0".equals(room.get("room_status")));
        // A closing dialog follows the end of the room, and its start_btn finishes the live
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.start_btn).performClick();
        await(live::isFinishing);
    }
}
