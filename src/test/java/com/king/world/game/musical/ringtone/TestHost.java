/*
 * Test helpers for the screen tests: an in-process HTTP server that answers with bodies registered
 * by path and counts every request, plus static helpers that read a text view, press record, pump
 * the main looper until a condition holds, and launch the activity another one queued. The server
 * starts in the constructor and runs until stop. serve registers a body and returns the URL to
 * hand to the app. Each launch helper takes one queued start intent from the caller's shadow, so
 * two starts need two calls.
 */
package com.king.world.game.musical.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests need of the app's host: a local server for the promo lists, a bounded wait for the
 * background tasks, and the next screen that an activity started.
 */
public class TestHost {

    /**
     * Written by the test thread and read by the server's thread, hence the concurrent maps.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Counted before the lookup, so requests that get a 404 are counted too.
     */
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    final HttpServer server;

    TestHost() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default; url
        // reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            // A length of -1 sends no body for a missing path; otherwise the exact byte count is
            // announced before writing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * Replaces any body already registered for the path; bytes use the platform default charset.
     */
    String serve(String path, String body) {
        files.put(path, body.getBytes());
        return url(path);
    }

    String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress.
        server.stop(0);
    }

    static String text(Activity screen, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses a record screen's Record control; hands back its recorder, checked to record. */
    static MediaRecorder record(Activity screen) {
        screen.findViewById(R.id.ibbtnRecord).performClick();
        // Reads the activity's private field by name, so renaming that field breaks every test
        // using this.
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "record");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        return recorder;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition already true costs no idling;
        // 500 rounds of 20 ms sleep give the ten-second bound.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen that from started last, as Android would, and checks that it is screen. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(from, screen).get();
    }

    /** As next, but hands back the screen's lifecycle too. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        // Gives null when nothing was started, which fails on the next line with a
        // NullPointerException rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start, post-create and resume, so its
        // views are ready when returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
