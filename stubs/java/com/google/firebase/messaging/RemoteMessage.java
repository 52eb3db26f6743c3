/*
 * Plain stand-in of com.google.firebase.messaging.RemoteMessage. The served Firebase artifacts are androidx-era only (firebase-common 18,
 * messaging/iid 20, analytics 17): they need play-services-basement 17+ and androidx, which clash
 * with the support-28 / gms-16 set this app is built on. No Firebase service is reached.
 * A push message as a run or test builds it: sender, data map and optional notification part.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** A data message. */
    public RemoteMessage(Map<String, String> data) {
        this(null, data, null);
    }

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data != null ? Collections.unmodifiableMap(new HashMap<>(data))
                : Collections.<String, String>emptyMap();
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null for a data message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
