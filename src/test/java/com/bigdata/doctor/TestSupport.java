package com.bigdata.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.main.LoginActivity;
import com.bigdata.doctor.activity.main.StartActivity;
import com.bigdata.doctor.bean.MySelfInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import device.Device;

/** Shared by the tests: the backend replacement and device stand-ins, and waiting for the app's callbacks on the main looper. */
public class TestSupport {

    /**
     * Starts (once) the backend replacement and points the app's fixed URLs at it, and installs the device
     * stand-ins into this run's host (storage, media scanner, media playback).
     */
    public static Backend backend() {
        Backend b = Backend.start();
        Device.install();
        return b;
    }

    /** The text the backend serves at url (a page a WebView or a share link opens). */
    public static String page(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails; the whole body is read at
        // once and decoded as UTF-8 whatever charset the server declares.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    public static void await(BooleanSupplier cond) {
        // The deadline is wall-clock time, not the looper's clock, so a condition that needs
        // looper time to pass must move that clock itself, as nextStarted does.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before cond is checked, so work the app has already posted runs
            // even when the condition would already hold.
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                // The short pause leaves time for work off the main thread before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing so the runner still sees it.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Starts the app as Android does (its launcher StartActivity) and returns the Intent of the screen it goes to. */
    public static Intent start() {
        backend();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ; // screens an earlier step of the test started
        // setup runs create, start and resume, so StartActivity's routing runs here; the Intent it
        // fires is picked up afterwards by nextStarted.
        Robolectric.buildActivity(StartActivity.class).setup();
        return nextStarted();
    }

    /** Runs the main looper, its clock moving on for the app's delayed posts, until the app starts a screen. */
    public static Intent nextStarted() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        Intent[] next = new Intent[1];
        await(() -> {
            // Each poll moves the looper's clock on by 100 ms, so a post delayed by 2 s fires
            // after about 20 polls, well inside await's 10 s.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity takes the Intent off the queue, so it is kept here; a second
            // call would not see it.
            return (next[0] = app.getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /**
     * Logs in through the app's own screens (a new install: StartActivity routes to LoginActivity, where the
     * phone and password are typed and sent) and returns the Intent of the HomeActivity the app then starts.
     * The login state left is the app's own: the MySelfInfo cache and the IM login.
     */
    public static Intent login(String phone, String password) {
        MySelfInfo.getInstance().clearCache(RuntimeEnvironment.getApplication()); // as log out does
        // With the cache cleared, StartActivity sees a new install, which the next assertion
        // relies on.
        Intent next = start();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.input_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.input_user_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The home screen starts only after the login request has answered, so this waits for it.
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }
}
