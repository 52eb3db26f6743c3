/*
 * Plain stand-in of com.google.firebase.messaging.FirebaseMessagingService. The served Firebase artifacts are androidx-era only (firebase-common 18,
 * messaging/iid 20, analytics 17): they need play-services-basement 17+ and androidx, which clash
 * with the support-28 / gms-16 set this app is built on. No Firebase service is reached.
 * A Service whose onMessageReceived a run or test calls with a RemoteMessage it built; nothing arrives by itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each received message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
