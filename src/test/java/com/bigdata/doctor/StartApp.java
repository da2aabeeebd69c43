/*
 * TestSupport.start supplies the first intent. open turns it into a running activity and gives its
 * queued work time to finish, and print walks the window's views. If the phone property is set and
 * the first screen has a login button, the test fills both fields, clicks, waits for the next
 * started activity and prints both screens. Toasts are reset before each step, so the printed
 * toast belongs to the screen printed with it.
 */
package com.bigdata.doctor;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the backend replacement, launches the app as Android does (its launcher
 * StartActivity, under Robolectric) and prints the screen reached: its activity and visible texts. Given a phone
 * and password it logs in through the login screen first.
 *   mvn -q test -Dtest=StartApp [-Dphone=13800000001 -Dpassword=123456]
 * Its name matches none of surefire's default test patterns, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent next = TestSupport.start();
        Activity screen = open(next);
        String phone = System.getProperty("phone");
        // Without the phone property, or when the first screen has no login button, only the first
        // screen is printed.
        if (phone != null && screen.findViewById(R.id.login_btn) != null) {
            ((EditText) screen.findViewById(R.id.input_user_name)).setText(phone);
            ((EditText) screen.findViewById(R.id.input_user_pwd)).setText(System.getProperty("password", ""));
            ShadowToast.reset();
            screen.findViewById(R.id.login_btn).performClick();
            ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            // Waits up to 10 seconds of real time for the click to start an activity, running
            // main-looper tasks in 100 ms steps meanwhile.
            long end = System.currentTimeMillis() + 10000;
            while ((next = app.getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // Sleeping lets background threads post their results to the main looper before
                // the next idle.
                Thread.sleep(20);
            }
            // If nothing started in time, the login screen alone is printed once below, along with
            // any toast it showed.
            if (next != null) {
                print(screen);
                ShadowToast.reset();
                screen = open(next);
            }
        }
        print(screen);
    }

    /** Opens the screen the app started and lets its first requests come back. */
    private static Activity open(Intent intent) throws Exception {
        // The intent needs an explicit component, because the activity class is loaded by its
        // name.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before it is made visible.
        Activity a = Robolectric.buildActivity(c, intent).setup().visible().get();
        // 50 rounds give 5 seconds of looper time and about one second of real sleep, so the
        // screen's first requests can return.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return a;
    }

    private static void print(Activity a) {
        StringBuilder out = new StringBuilder("Screen: " + a.getClass().getName() + "\n");
        texts(a.getWindow().getDecorView(), out);
        if (ShadowToast.getTextOfLatestToast() != null) out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        System.out.print(out);
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden views, and everything inside them, are skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Uses the text if present, otherwise the hint in parentheses. A view with neither
            // adds nothing.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint() == null ? null : "(" + t.getHint() + ")";
            // Password fields with content print asterisks instead of what was typed.
            if (t.getText().length() > 0 && t.getTransformationMethod() instanceof PasswordTransformationMethod) s = "******";
            if (s != null && s.length() > 0) out.append("  ").append(s).append('\n');
        }
        // Recurses depth first, so texts appear in child order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
