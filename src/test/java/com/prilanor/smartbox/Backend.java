/*
 * Test helpers for starting the backend, pointing the app at it or at nothing, and waiting for
 * answers. The waits mix main-looper time with real sleeps, so callbacks and network threads can
 * both progress.
 */
package com.prilanor.smartbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.HttpClient;

/**
 * Runs the backend stand-in for one test and points the app at it; waits for answers by running
 * the main looper until a condition holds.
 */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws Exception {
        // Port 0 lets the server take any free port.
        BackendServer server = BackendServer.start(0);
        // baseUrl is static, so every request the app makes afterwards goes to this server until
        // it is changed again.
        HttpClient.baseUrl = server.baseUrl();
        return server;
    }

    /**
     * Points the app at a port where nothing listens, so its requests fail as with no network.
     */
    public static void offline() throws java.io.IOException {
        // The port is bound and then released when the try block ends. Connecting to it afterwards
        // is refused, which the app sees as a network failure.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            HttpClient.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the main looper 20 ms so posted callbacks and delayed work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // A RuntimeException, such as an NPE on a view or data that is not there yet,
                // counts as "not yet" rather than as a failure.
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // what the condition reads is not there yet
            }
            Thread.sleep(10);
        }
        // The final check is outside the try, so an exception here fails the test with its own
        // cause.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
