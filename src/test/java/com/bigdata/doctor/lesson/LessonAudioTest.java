/*
 * Opens one lesson's detail screen directly with its id, title and picture extras, then checks its
 * audio player. The screen is expected to start playing the first of its two audio items by
 * itself, shown by a checked play CheckBox and a one-minute seek range. The test then toggles that
 * CheckBox to pause and resume, and checks that tapping another row starts playback again after a
 * pause.
 */
package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.BaoclassDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A lesson's audio list plays its first item, pauses and resumes, and plays a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class LessonAudioTest {
    @Test
    public void theFirstAudioPlaysAndATappedRowPlaysInstead() {
        TestSupport.backend();
        Lessons.login("13800000001");
        // The extras are the values the lesson list would pass when a lesson is opened; only id
        // selects which lesson the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoclassDetailActivity.class)
                .putExtra("id", "301").putExtra("title", "保险销售入门").putExtra("pic", "/upload/lesson_301.jpg");
        BaoclassDetailActivity a = Robolectric.buildActivity(BaoclassDetailActivity.class, intent).setup().get();
        CheckBox play = (CheckBox) a.findViewById(R.id.classdetail_player_play);
        SeekBar seek = (SeekBar) a.findViewById(R.id.classdetail_seekbar);
        ListView list = (ListView) a.findViewById(R.id.classdetail_lv);

        // Playback starts with no click; a seek maximum of 60000 ms means the one-minute first
        // item is loaded.
        TestSupport.await(() -> play.isChecked() && seek.getMax() == 60000);
        assertEquals(2, list.getAdapter().getCount());
        // The CheckBox is the pause/play toggle: one click pauses it and a second resumes it.
        play.performClick();
        assertFalse(play.isChecked());
        play.performClick();
        assertTrue(play.isChecked());

        // Pausing first makes the final wait meaningful: the CheckBox only turns checked again if
        // the tapped row starts playing.
        play.performClick();
        shadowOf(list).performItemClick(1);
        TestSupport.await(play::isChecked);
    }
}
