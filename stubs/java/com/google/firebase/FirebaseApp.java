/*
 * Plain stand-in of com.google.firebase.FirebaseApp. The served Firebase artifacts are androidx-era only (firebase-common 18,
 * messaging/iid 20, analytics 17): they need play-services-basement 17+ and androidx, which clash
 * with the support-28 / gms-16 set this app is built on. No Firebase service is reached.
 * initializeApp only gives the default app object.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
