/*
 * Test helpers that drive Robolectric screens for the profile tests. They take the Intent a screen
 * started and build the target screen from it, pass a finished screen's result back, tap a dialog
 * item by its exact text, send a touch drag to a wheel, and poll for a toast.
 */
package com.bigdata.doctor.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigdata.doctor.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the profile tests do on the screens: open the screen the app started, tap sheet items, drag wheels. */
public class Ui {
    /** Starts the screen the app asked for, and returns it. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = started(from, type);
        if (next == null) fail("not started: " + type);
        // setup() runs the screen through create, start and resume, so it can be tapped as soon as
        // it is returned.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The Intent of the latest screen of that type the app started (screens started after it are taken off the list). */
    static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            // Each poll removes the Intent whether or not it matches, and Intents with no
            // component are skipped; the match compares full class names.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void result(Activity from, Activity done) {
        ShadowActivity s = shadowOf(done);
        // The finished screen's own starting Intent is what lets receiveResult match the result to
        // the pending request.
        shadowOf(from).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    /** Taps the item of the showing dialog (an action sheet) that reads text. */
    public static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) fail("no item " + text);
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first, the first TextView, Button included, whose whole text equals the argument
        // wins; a partial match does not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Drags a wheel by dy pixels (down shows earlier items). */
    static void drag(View wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share one time and one x. For example, dy -50 moves the finger from y
        // 200 to 150 in a single step and lifts it there.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    static void awaitToast(String text) {
        // ShadowToast is not reset here, so an earlier toast with the same text ends the wait at
        // once.
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
