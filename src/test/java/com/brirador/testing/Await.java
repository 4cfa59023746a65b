package com.brirador.testing;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for results that arrive on the main thread from other threads (the stub server's replies through
 * RxJava's io scheduler) under Robolectric's paused main looper: runs what is due on the main looper in a
 * loop, with short sleeps, until the condition holds or the timeout passes.
 */
public final class Await {
    public static final long TIMEOUT_MS = 10_000;

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        until(TIMEOUT_MS, condition);
    }

    public static void until(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + timeoutMs + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
