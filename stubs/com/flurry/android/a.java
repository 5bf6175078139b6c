/*
 * Stand-in for the analytics service's client library, which can't be reached from here: it keeps
 * the session in memory and writes each event to the log (tag "Analytics") instead of sending it.
 * The names are the ones the app calls.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class a {

    private static final String TAG = "Analytics";
    private static boolean active;

    /**
     * Starts the session, then tells the listener.
     */
    public static void start(b listener) {
        active = true;
        Log.i(TAG, "session started");
        listener.a();
    }

    /**
     * Whether a session is active.
     */
    public static boolean a() {
        return active;
    }

    /**
     * Logs an event with its parameters.
     */
    public static void a(String event, Map<String, String> params) {
        if (active) {
            Log.i(TAG, "event " + event + " " + params);
        }
    }

    /**
     * Logs a key and its value.
     */
    public static void a(String key, String value) {
        if (active) {
            Log.i(TAG, key + "=" + value);
        }
    }

    /**
     * Ends the session.
     */
    public static void b() {
        active = false;
        Log.i(TAG, "session ended");
    }
}
