package com.bigdata.doctor;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** Shared by the tests: the backend replacement, and waiting for the app's callbacks on the main looper. */
public class TestSupport {

    /** Starts (once) the backend replacement and points the app's fixed URLs at it. */
    public static Backend backend() {
        return Backend.start();
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
