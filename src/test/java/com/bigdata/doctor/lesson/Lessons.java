/*
 * Helpers that the lesson tests share for driving screens and the app's dialogs under Robolectric.
 * Tests log in, open a screen with at most one string extra, and wait for a dialog that contains
 * given text before pressing its button. They then take the next started intent and check its
 * target class, with top-up offers and players checked on top of that. All the waits go through
 * TestSupport.await, so a condition that never comes true fails the test there.
 */
package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.TopUpActivity;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** What the lesson tests share: the way in, the app's dialogs, the screens started, the player. */
class Lessons {
    /** The app's own login, as the user types it (every lesson test user has the password 123456). */
    static void login(String phone) {
        TestSupport.login(phone, "123456");
    }

    /**
     * A null key opens the screen with no extras at all; otherwise exactly one string extra is
     * added.
     */
    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) intent.putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app's dialog that says text, and presses its button. */
    static void press(String text, int button) {
        // The dialog text is searched anywhere in the window's view tree, and an older dialog that
        // is still the latest never matches unless it contains the text.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && says(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
    }

    /** Waits for the screen a started, and checks its class. */
    static Intent started(Activity a, Class<?> screen) {
        // The one-element array lets the lambda keep the intent it polled, and every poll consumes
        // one started intent, so an unrelated screen started first would be taken here and fail
        // the class check.
        Intent[] next = new Intent[1];
        TestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The top-up offer: TopUpActivity with the price to pay. */
    static void offersTopUp(Activity a, int price) {
        Intent topUp = started(a, TopUpActivity.class);
        // The default of 0 means an intent with no payMoney extra fails the check unless the
        // expected price is 0.
        assertEquals(price, topUp.getIntExtra("payMoney", 0));
    }

    /** Plays the started player's address, which the backend serves, and waits until it plays (a minute long). */
    static void plays(Class<? extends Activity> player, Intent intent, String url) {
        // The address is checked on the intent before the player is built from it.
        assertEquals(url, intent.getStringExtra("playUrl"));
        Activity p = Robolectric.buildActivity(player, intent).setup().get();
        // The player only counts as playing once the loading image is gone and the duration reads
        // 01:00, the test video's length.
        TestSupport.await(() -> p.findViewById(com.bigdata.doctor.R.id.loadingImageView).getVisibility() == View.GONE
                && "01:00".equals(((TextView) p.findViewById(com.bigdata.doctor.R.id.duration)).getText().toString()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, without its headers and footer. */
    static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Lists with a header or footer get a HeaderViewListAdapter, so the wrapped adapter's
        // count is the number of data rows; a list with no header or footer has its count used as
        // it is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /**
     * Walks the view tree depth first and matches on contains, not equals, so part of a sentence
     * is enough; a non-text view with no children matches nothing.
     */
    static boolean says(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (says(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
