/*
 * Checks that launching the main screen starts FcmIntentService, which sends the push token to the
 * server, saves it on the stored user and changes the topic subscriptions. The test sets a token,
 * the test-notification preference and an old topic, then launches the main screen. It then runs
 * the started service intents itself with runStartedFcmService and checks the topics, the server's
 * copy of the user and, after a launch with no token, the saved token.
 */
package com.raldadex.service;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raldadex.AppRun;
import com.raldadex.globals.GlobalClass;
import com.raldadex.activity.MainActivityTabs2;
import com.raldadex.routines.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration as the main screen starts it: FcmIntentService saves the token and subscribes the topics. */
@RunWith(RobolectricTestRunner.class)
public class FcmRegistrationTest {

    @Test
    public void mainScreenSavesTheTokenOnTheServerAndSubscribesTheTopics() throws Exception {
        Utilisateur user = AppRun.signedIn("699300402");
        FirebaseInstanceId.getInstance().setToken("fcm-token-402");
        // Turning the test-notification preference on is what the test expects to add the test
        // topic.
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit()
                .putBoolean("pref_test_notification", true).commit();
        // Subscribed beforehand so the run can be seen to drop it.
        FirebaseMessaging.getInstance().subscribeToTopic("RALDADEX-global");

        Activity main = AppRun.launch();
        runStartedFcmService();

        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        assertTrue(topics.toString(), topics.contains("RALDADEX-global2"));
        assertTrue(topics.toString(), topics.contains("RALDADEX-global-test"));
        assertFalse(topics.toString(), topics.contains("RALDADEX-global"));
        // the server's copy of the user carries the token
        Utilisateur onServer = new WebServices(AppRun.app()).updateUser(user, AppRun.extraData());
        assertNotNull(onServer);
        assertEquals("fcm-token-402", onServer.getGcmToken());

        // a start before the push client has a token keeps the saved one
        FirebaseInstanceId.getInstance().setToken(null);
        AppRun.launch();
        runStartedFcmService();
        // The stored user keeps the token from the first run.
        assertEquals("fcm-token-402", GlobalClass.loadUser(AppRun.app()).getGcmToken());
    }

    /** Runs the FcmIntentService intents started so far, each on a worker thread as IntentService does. */
    public static void runStartedFcmService() throws Exception {
        Intent started;
        int ran = 0;
        // Drains every started service; intents for other services are consumed and skipped.
        while ((started = shadowOf(AppRun.app()).getNextStartedService()) != null) {
            if (!FcmIntentService.class.getName().equals(started.getComponent().getClassName())) {
                continue;
            }
            Intent intent = started;
            FcmIntentService service = Robolectric.buildIntentService(FcmIntentService.class, intent).create().get();
            AtomicReference<Throwable> failure = new AtomicReference<>();
            // onHandleIntent runs on its own thread, as an IntentService would run it, and any
            // failure is captured because it would not otherwise reach the test thread.
            Thread worker = new Thread(() -> {
                try {
                    service.onHandleIntent(intent);
                } catch (Throwable t) {
                    failure.set(t);
                }
            });
            worker.start();
            // join makes each service run finish before the next one starts and before the checks.
            worker.join();
            if (failure.get() != null) {
                throw new AssertionError("FcmIntentService failed", failure.get());
            }
            ran++;
        }
        // Failing when nothing ran catches a launch that never started the service.
        if (ran == 0) {
            throw new AssertionError("FcmIntentService was not started");
        }
    }
}
