/*
 * Plain stand-in of com.google.firebase.messaging.FirebaseMessaging. The served Firebase artifacts are androidx-era only (firebase-common 18,
 * messaging/iid 20, analytics 17): they need play-services-basement 17+ and androidx, which clash
 * with the support-28 / gms-16 set this app is built on. No Firebase service is reached.
 * Topic subscriptions are remembered (getSubscribedTopics), not sent.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** The topics subscribed to and not unsubscribed since. */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
