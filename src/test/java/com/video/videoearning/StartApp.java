package com.video.videoearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

/**
 * The README's start: the app under Robolectric from its launcher intent, against the API
 * stand-in on loopback, printing each screen it reaches until it stays on one.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + server.baseUrl());
        Activity screen = launch();
        while (screen != null) {
            System.out.println("Screen: " + screen.getClass().getName());
            Intent next = null;
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            screen = next == null ? null : start(next);
        }
    }
}
