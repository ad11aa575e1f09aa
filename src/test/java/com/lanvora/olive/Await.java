package com.lanvora.olive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work done on background threads (jobs, HTTP) while running the main looper. */
public final class Await {

    /** Idles the main looper and sleeps until the condition holds; fails naming what after ~20 s. */
    public static void until(String what, BooleanSupplier condition) {
        // Wall-clock deadline of 20 s, checked once per round after the condition.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before each check, so main-thread callbacks posted by background
            // work have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
