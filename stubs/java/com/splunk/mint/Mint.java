/*
 * Plain stand-in of com.splunk.mint.Mint (Splunk MINT, a crash and analytics service served by no
 * registry). Nothing is sent anywhere: sessions, events, breadcrumbs, exceptions and transactions
 * are only written to the Android log under the tag "Mint". The app depends on none of it.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Mint {

    private static final String TAG = "Mint";

    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.d(TAG, "session started");
    }

    public static void addExtraData(String key, String value) {
        Log.d(TAG, "extra data " + key + "=" + value);
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        Log.d(TAG, "breadcrumb " + breadcrumb);
    }

    public static void logEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void logEvent(String event, MintLogLevel level, Map<String, ?> data) {
        Log.d(TAG, "event " + event + " [" + level + "] " + data);
    }

    public static void logException(Throwable exception) {
        Log.d(TAG, "exception", exception);
    }

    public static void logException(String key, String value, Throwable exception) {
        Log.d(TAG, "exception " + key + "=" + value, exception);
    }

    public static void logException(Map<String, ?> data, Throwable exception) {
        Log.d(TAG, "exception " + data, exception);
    }

    public static void transactionStart(String name) {
        Log.d(TAG, "transaction start " + name);
    }

    public static void transactionStart(String name, Map<String, ?> data) {
        Log.d(TAG, "transaction start " + name + " " + data);
    }

    public static void transactionStop(String name) {
        Log.d(TAG, "transaction stop " + name);
    }

    public static void transactionStop(String name, Map<String, ?> data) {
        Log.d(TAG, "transaction stop " + name + " " + data);
    }

    public static void transactionCancel(String name, String reason) {
        Log.d(TAG, "transaction cancel " + name + ": " + reason);
    }

    public static void transactionCancel(String name, String reason, Map<String, ?> data) {
        Log.d(TAG, "transaction cancel " + name + ": " + reason + " " + data);
    }
}
