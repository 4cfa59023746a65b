package com.brirador.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * "Starts" the app under Robolectric outside the test suite:
 *   mvn -q test-compile exec:exec@launch [-Dactivity=com.example.hello.BindingActivity]
 * Runs {@link AppSession} through Robolectric's JUnit runner (the only way to get a sandbox).
 */
public final class LaunchApp {
    public static void main(String[] args) {
        long t0 = System.nanoTime();
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.printf("session %s in %.1fs%n", result.wasSuccessful() ? "ok" : "FAILED", (System.nanoTime() - t0) / 1e9);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
