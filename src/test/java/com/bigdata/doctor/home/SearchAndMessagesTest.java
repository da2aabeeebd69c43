/*
 * Tests the home page's search and system-message icons under Robolectric, each time logging in
 * and opening HomeActivity first. The open helper clicks an icon, checks which screen it started
 * and builds that screen from the intent, so each test moves screen to screen the way a user
 * would. Search results, player state and message lists arrive asynchronously and are waited for
 * with TestSupport.await. Every click that starts a screen is followed by exactly one
 * getNextStartedActivity, which keeps the queue of started intents in step with the clicks.
 */
package com.bigdata.doctor.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.HotAvPeoActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.main.SystemMsgActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search rooms and replays, and system messages, from the home page's icons. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMessagesTest {

    /**
     * Fails on the assertion if a different screen was started, and throws a NullPointerException
     * if the click started nothing at all.
     */
    private static Activity open(Activity from, int icon, Class<? extends Activity> screen) {
        from.findViewById(icon).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Logs in with the fixed test account and builds HomeActivity from the intent that
     * TestSupport.login returns.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.login("13800000001", "123456")).setup().get();
        // Discarding the first started intent lets the next read return whatever the icon click
        // starts.
        shadowOf(home).getNextStartedActivity(); // the guide picture
        return home;
    }

    @Test
    public void searchRoomsAndReplays() {
        Activity search = open(home(), R.id.search_img, SearchActivity.class);
        final ListView replays = (ListView) search.findViewById(R.id.av_people_listview);
        final ListView rooms = (ListView) search.findViewById(R.id.av_room_listview);
        ((EditText) search.findViewById(R.id.search_edit)).setText("钱老师");
        // Typing the query is enough to trigger the search, with no button press; the wait needs
        // exactly one hit in both the replay list and the room list.
        TestSupport.await(() -> replays.getAdapter().getCount() == 1 && rooms.getAdapter().getCount() == 1);

        shadowOf(replays).performItemClick(0);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The replay's play address travels in the playUrl extra; the player is built from this
        // same intent just below.
        assertEquals("http://203.0.113.10/video/replay_900.mp4", play.getStringExtra("playUrl"));
        Activity player = Robolectric.buildActivity(LivePlayerActivity.class, play).setup().get();
        // A duration of 01:00 shows the player has loaded the one-minute test video, not merely
        // that it opened.
        TestSupport.await(() -> "01:00".equals(((TextView) player.findViewById(R.id.duration)).getText().toString()));
        shadowOf(rooms).performItemClick(0); // offline: the host's page
        Intent host = shadowOf(search).getNextStartedActivity();
        assertEquals(HotAvPeoActivity.class.getName(), host.getComponent().getClassName());
        // An offline room opens its host's page, and the host is identified by the userId extra
        // rather than by a room id.
        assertEquals("102", host.getStringExtra("userId"));

        ((EditText) search.findViewById(R.id.search_edit)).setText("无此主播");
        // A query with no matches ends in a toast, not an empty list; the wait is needed because
        // the search answers asynchronously.
        TestSupport.await(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        search.findViewById(R.id.cancle_tv).performClick();
        // The cancel label finishes the search screen instead of starting another one.
        assertTrue(search.isFinishing());
    }

    @Test
    public void systemMessages() {
        Activity messages = open(home(), R.id.system_msg_img, MessageActivity.class);
        final TextView newest = (TextView) messages.findViewById(R.id.system_new_msg);
        // The newest message is shown in system_new_msg before any list item is opened.
        TestSupport.await(() -> "周五晚八点大咖直播".equals(newest.getText().toString()));
        // Item 0 of the message list is the system-message entry, which opens SystemMsgActivity.
        shadowOf((ListView) messages.findViewById(R.id.message_listview)).performItemClick(0);
        Intent header = shadowOf(messages).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), header.getComponent().getClassName());
        Activity system = Robolectric.buildActivity(SystemMsgActivity.class, header).setup().get();
        final ListView list = (ListView) system.findViewById(R.id.system_msg_listview);
        // Two system messages are expected; row 0 should be the same newest message already shown
        // on the message screen.
        TestSupport.await(() -> list.getAdapter().getCount() == 2);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.sys_msg_tv);
        assertEquals("周五晚八点大咖直播", first.getText().toString());
    }
}
