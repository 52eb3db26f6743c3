/*
 * Plain stand-in of com.google.firebase.analytics.FirebaseAnalytics. The served Firebase artifacts are androidx-era only (firebase-common 18,
 * messaging/iid 20, analytics 17): they need play-services-basement 17+ and androidx, which clash
 * with the support-28 / gms-16 set this app is built on. No Firebase service is reached.
 * Events and user properties are written to the Android log only.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }
}
