/*
 * Test support shared across tests: start launches one in-process ticket server on a free port and
 * points the app's client at it through the ticket.server property. The other static methods reach
 * that server or drive Robolectric's main looper, and smsCode and paid need start to have run
 * first.
 */
package com.zalvetia.taobusticket;

import android.Manifest;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import ticketserver.TicketServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the ticketing server's replacement, started once on this machine with the app's
 * client pointed at it, and the main looper run until the answers from other threads arrive.
 */
public final class Backend {

    /**
     * Shared by every test in the JVM; only start assigns it.
     */
    private static TicketServer server;

    private Backend() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back through getPort.
            server = TicketServer.start(0);
            System.setProperty("ticket.server", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** Grants the location permissions, as a user taps "allow" when the app asks for them. */
    public static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The code of the last sms that the server would have sent to the mobile. */
    public static String smsCode(String mobile) {
        return server.smsCode(mobile);
    }

    /** The pay service's notice to the server that the order's trade was paid. */
    public static void paid(String transNo) {
        server.paid(transNo);
    }

    /**
     * Runs the main looper until every request that the app's HTTP client sent is answered and
     * the main looper has handled what is due, so that the screen shows what follows the answers.
     */
    public static void settle() {
        Dispatcher calls;
        try {
            // OkHttpUtils keeps its client in a private field, which is read here by reflection to
            // reach the dispatcher that counts calls.
            Field client = OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Waits at most 5 s for no queued or running calls and an idle main looper.
        assertTrue("the app's requests are still unanswered", until(() -> calls.queuedCallsCount() == 0
                && calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 5000));
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Before each check, advances the main looper's clock by 50 ms so that posted delayed
            // work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                // The condition is read again here, so a success that arrives just after the
                // deadline still counts.
                return condition.getAsBoolean();
            }
            try {
                // A real sleep gives the client and server threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
