package com.zalvetia.taobusticket;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ticketserver.TicketServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the ticketing server's replacement, started once on this machine with the app's
 * client pointed at it, and the main looper run until the answers from other threads arrive.
 */
public final class Backend {

    private static TicketServer server;

    private Backend() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = TicketServer.start(0);
            System.setProperty("ticket.server", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** The pay service's notice to the server that the order's trade was paid. */
    public static void paid(String transNo) {
        server.paid(transNo);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
