/*
 * Tests the logged-in user's own video list, which shows two replays per row and loads more pages
 * from its footer. Tapping a cell opens LivePlayerActivity with the replay's address, and a replay
 * still being recorded gives a toast instead. A user with no replays at all sees a toast saying
 * there is no data. The rows and titles are read from views that getView builds, so no layout is
 * needed.
 */
package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.mine.MyVideoActivity;
import com.bigdata.doctor.activity.player.LivePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My videos, two a row, open the player with the replay's address; none to show says so. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {

    @Test
    public void aLecturersReplayPlays() {
        TestSupport.backend();
        Lessons.login("13800000002");
        MyVideoActivity a = Robolectric.buildActivity(MyVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.my_av_listview);
        // The count includes the list's header and footer, so more than two means real rows have
        // arrived.
        TestSupport.await(() -> list.getAdapter().getCount() > 2);
        // Adapter positions include header views, so position 1 is the first data row; its left
        // cell is the one checked and clicked.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("讲师李四：开门红动员", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        row.findViewById(R.id.item1).performClick();

        // The click started exactly one screen, so its intent can be read straight away and
        // checked to be the player with the replay's address.
        Lessons.plays(LivePlayerActivity.class, shadowOf(a).getNextStartedActivity(), "http://203.0.113.20/vod/r301.mp4");
    }

    @Test
    public void aReplayNotYetRecordedSaysSo() {
        Lessons.login("13800000002");
        MyVideoActivity a = Lessons.open(MyVideoActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.my_av_listview);
        TestSupport.await(() -> Lessons.rows(list) == 5);
        View row = list.getAdapter().getView(2, null, list);
        // Row 2's right cell holds a replay still being recorded, so it has a title but no file.
        assertEquals("讲师李四：理赔答疑（录制中）", ((TextView) row.findViewById(R.id.video_title_2)).getText().toString());
        row.findViewById(R.id.item2).performClick();
        // The toast is read right after the click, without waiting, so it is shown synchronously.
        assertEquals("暂无视频信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNextPageIsAddedBelowTheFirst() {
        Lessons.login("13800000002");
        MyVideoActivity a = Lessons.open(MyVideoActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.my_av_listview);
        TestSupport.await(() -> Lessons.rows(list) == 5);
        // The footer is the adapter's last position, and clicking it appends the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer: more
        TestSupport.await(() -> Lessons.rows(list) == 6);
        assertEquals("讲师李四：开门红动员", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.video_title)).getText().toString());
        // Position 6 is the last data row after the sixth row is added, so the new page's entry
        // sits below the first page's.
        assertEquals("讲师李四：团队早会", ((TextView) list.getAdapter().getView(6, null, list).findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void aUserWithoutReplaysIsToldSo() {
        TestSupport.backend();
        Lessons.login("13800000001");
        // No intent is passed because the screen only needs the logged-in user.
        Robolectric.buildActivity(MyVideoActivity.class).setup();
        TestSupport.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
