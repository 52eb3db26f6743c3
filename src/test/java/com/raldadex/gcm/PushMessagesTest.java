/*
 * Feeds push data messages to MyFirebaseMessagingService and checks their effects: rows in the
 * notifications table, system notifications, changes to the user's admin and publish flags, and
 * the inbox screen. The inbox lists, opens and deletes the stored messages and pages them 30 at a
 * time. Types ending in v2 carry title_en/title_fr and message_en/message_fr plus an action type,
 * while the other types use single title and message fields; most text values are URL-encoded with
 * encode. deliver runs each message on its own worker thread and rethrows any failure on the test
 * thread. The paging tests seed 31 rows straight into the table through inboxOf31.
 */
package com.raldadex.gcm;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.firebase.messaging.RemoteMessage;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.activity.ActivityDisplayNotification;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.entities.NotificationDB;
import com.raldadex.globals.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages delivered to MyFirebaseMessagingService as the push client delivers them (on a worker thread),
 * then the inbox reached from the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void v2AndV1MessagesAreListedOpenedAndDeleted() throws Exception {
        AppRun.signedIn("699300401");

        Map<String, String> v2 = new HashMap<>();
        v2.put("type", "GENERAL_STATUSv2");
        // Only the _en texts are looked for in the inbox below.
        v2.put("title_en", encode("Save 50% today"));
        v2.put("title_fr", encode("50% de remise"));
        v2.put("message_en", encode("Prices cut by half"));
        v2.put("message_fr", encode("Prix coupés de moitié"));
        v2.put("created_at", "05/03/2019 14:07:00");
        v2.put("action_type", "ACTION_URL");
        // The URL holds "?" and "&" and is sent encoded; the button must open it decoded back to
        // its original form.
        v2.put("action_url", encode("https://example.org/offer?a=1&b=2"));
        v2.put("text_button_en", encode("See the offer"));
        v2.put("text_button_fr", encode("Voir l'offre"));
        deliver(v2);
        // This v1 message carries single title and message fields plus an id and a rate.
        Map<String, String> v1 = new HashMap<>();
        v1.put("type", "GENERAL");
        v1.put("title", "Welcome");
        v1.put("message", encode("Thanks for joining"));
        v1.put("created_at", "06/03/2019 09:00:00");
        v1.put("id", "7");
        v1.put("rate", "3");
        deliver(v1);
        Map<String, String> rated = new HashMap<>();
        rated.put("type", "NEW_COMMENTv2");
        rated.put("title_en", encode("New review"));
        rated.put("title_fr", encode("Nouvel avis"));
        rated.put("message_en", encode("Paul rated you"));
        rated.put("message_fr", encode("Paul vous a noté"));
        rated.put("created_at", "06/03/2019 10:00:00");
        rated.put("action_type", "ACTION_NONE");
        // The rate "4" must appear as a rating of 4 on this message's row.
        rated.put("rate", "4");
        deliver(rated);

        android.app.Activity main = AppRun.launch();
        // The inbox is opened through the main screen's menu item, and follow returns the activity
        // that item started.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_notifications));
        ActivityDisplayNotification inbox = (ActivityDisplayNotification) AppRun.follow(main);
        // The collected texts double as the failure message, so a missing text shows what was on
        // screen.
        List<String> texts = Screens.texts(inbox);
        assertTrue(texts.toString(), texts.contains("Save 50% today"));
        assertTrue(texts.toString(), texts.contains("Prices cut by half"));
        assertTrue(texts.toString(), texts.contains("Welcome"));
        assertTrue(texts.toString(), texts.contains("Thanks for joining"));
        assertTrue(texts.toString(), texts.contains("Paul rated you"));

        // the v2 row's button opens its action URL
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        // The rate string "4" from the message must reach the row's RatingBar as exactly 4.0.
        assertEquals(4f, ((android.widget.RatingBar) rowShowing(list, "Paul rated you").findViewById(R.id.rate)).getRating(), 0f);
        View v2Row = rowShowing(list, "Save 50% today");
        v2Row.findViewById(R.id.action_button).performClick();
        // The row's action button must start an ACTION_VIEW intent carrying the decoded URL.
        Intent opened = Screens.nextStarted(inbox);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/offer?a=1&b=2", opened.getDataString());

        // long press selects a row, taps the others, delete asks and removes them
        Screens.longPress(list, rowShowing(list, "Welcome"));
        Screens.tap(list, rowShowing(list, "Save 50% today"), Duration.ofSeconds(1));
        Screens.tap(list, rowShowing(list, "Paul rated you"), Duration.ofSeconds(1));
        // The delete item is passed straight to the action callback, and a null mode is enough
        // here.
        inbox.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete_notification));
        Screens.idle(Duration.ZERO);
        // The confirmation is the latest dialog shown, and its positive button carries out the
        // delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(0, RaldadexApplication.getDaoSession().getNotificationDBDao().count());
        assertFalse(Screens.texts(inbox).contains("Welcome"));
    }

    @Test
    public void aCommentIsNotNotifiedToItsOwnAuthorButIsStored() throws Exception {
        Utilisateur user = AppRun.signedIn("699300405");
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> comment = new HashMap<>();
        comment.put("type", "NEW_COMMENT");
        comment.put("title", "New comment");
        comment.put("message", "Paul");
        comment.put("comment", encode("Fast and kind"));
        comment.put("id", "12");
        // idUser equals the signed-in user's id, which makes this comment the user's own.
        comment.put("idUser", String.valueOf(user.getId()));
        deliver(comment);
        // No system notification was posted for the own comment, yet one row was stored.
        assertEquals(0, shadowOf(manager).size());
        assertEquals(1, RaldadexApplication.getDaoSession().getNotificationDBDao().count());

        // Adding 1000 gives an id different from the signed-in user's, so this comment is shown
        // and stored, making two rows.
        comment.put("idUser", String.valueOf(user.getId() + 1000));
        deliver(comment);
        assertEquals(1, shadowOf(manager).size());
        assertEquals(2, RaldadexApplication.getDaoSession().getNotificationDBDao().count());
    }

    @Test
    public void statusMessagesSetTheUsersAdminAndPublishFlags() throws Exception {
        AppRun.signedIn("699300406");
        Map<String, String> admin = new HashMap<>();
        admin.put("type", "ADMIN_STATUS");
        admin.put("status", "true");
        admin.put("title", "Status");
        admin.put("comment", encode("You are now an administrator"));
        admin.put("created_at", "07/03/2019 10:00:00");
        admin.put("id", "21");
        deliver(admin);
        // ADMIN_STATUS with "true" sets the flag both on the saved user and in the pref_admin
        // preference.
        assertTrue(GlobalClass.loadUser(AppRun.app()).getAdmin());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getBoolean("pref_admin", false));

        Map<String, String> publish = new HashMap<>();
        publish.put("type", "PUBLISH_STATUSv2");
        publish.put("status", "false");
        publish.put("title_en", encode("Publishing"));
        publish.put("title_fr", encode("Publication"));
        publish.put("message_en", encode("You can no longer publish"));
        publish.put("message_fr", encode("Vous ne pouvez plus publier"));
        publish.put("created_at", "07/03/2019 11:00:00");
        publish.put("action_type", "ACTION_NONE");
        // The v2 publish message clears the publish flag and leaves the admin flag set by the
        // earlier message.
        deliver(publish);
        assertFalse(GlobalClass.loadUser(AppRun.app()).getCanPublish());
        assertTrue(GlobalClass.loadUser(AppRun.app()).getAdmin());

        // v1 status messages without a comment are applied and stored too
        long stored = RaldadexApplication.getDaoSession().getNotificationDBDao().count();
        admin.remove("comment");
        admin.put("status", "false");
        admin.put("id", "22");
        deliver(admin);
        // The copy keeps the admin message's remaining fields, and type, status and id are then
        // replaced.
        Map<String, String> publishV1 = new HashMap<>(admin);
        publishV1.put("type", "PUBLISH_STATUS");
        publishV1.put("status", "true");
        publishV1.put("id", "23");
        deliver(publishV1);
        assertFalse(GlobalClass.loadUser(AppRun.app()).getAdmin());
        assertTrue(GlobalClass.loadUser(AppRun.app()).getCanPublish());
        assertEquals(stored + 2, RaldadexApplication.getDaoSession().getNotificationDBDao().count());
    }

    @Test
    public void theInboxShowsThirtyAndItsFooterLoadsTheNextPage() throws Exception {
        AppRun.signedIn("699300407");
        ActivityDisplayNotification inbox = inboxOf31();
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        com.raldadex.adapter.NotificationAdapterAllVersion adapter =
                (com.raldadex.adapter.NotificationAdapterAllVersion) list.getAdapter();
        // With 31 rows the first page holds 30, newest first, so index 0 is "Notice 31" and a
        // footer marks the remaining row.
        assertEquals(30, adapter.getDataItemCount());
        assertEquals("Notice 31", adapter.getItems().get(0).getTitle());
        assertTrue(adapter.hasFooter());

        // Position 30 is the footer after 30 data rows; scrolling there lays it out so it can be
        // tapped.
        list.scrollToPosition(30);
        Screens.idle(Duration.ZERO);
        Screens.tap(list, list.findViewById(R.id.footer), Duration.ofSeconds(1));
        // The footer loads the last row, "Notice 1" at index 30, and disappears because nothing
        // remains.
        assertEquals(31, adapter.getDataItemCount());
        assertEquals("Notice 1", adapter.getItems().get(30).getTitle());
        assertFalse(adapter.hasFooter());
    }

    /**
     * Deleting "Notice 31" leaves 30 rows in the table and 29 on screen, with the footer at
     * position 29. The next page has to start from what remains: an offset of 30 on the 30 rows
     * left would return nothing and hide "Notice 1". Loading it gives 30 items with "Notice 1" at
     * index 29.
     */
    @Test
    public void aRowDeletedBeforeTheNextPageHidesNoOther() throws Exception {
        AppRun.signedIn("699300408");
        ActivityDisplayNotification inbox = inboxOf31();
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        com.raldadex.adapter.NotificationAdapterAllVersion adapter =
                (com.raldadex.adapter.NotificationAdapterAllVersion) list.getAdapter();
        Screens.longPress(list, rowShowing(list, "Notice 31"));
        inbox.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete_notification));
        Screens.idle(Duration.ZERO);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofSeconds(1));

        list.scrollToPosition(29);
        Screens.idle(Duration.ZERO);
        Screens.tap(list, list.findViewById(R.id.footer), Duration.ofSeconds(1));
        assertEquals(30, adapter.getDataItemCount());
        assertEquals("Notice 1", adapter.getItems().get(29).getTitle());
    }

    // ---------------------------------------------------------------------------------------------- helpers

    /** The inbox opened over 31 stored notices, "Notice 31" the newest. */
    private static ActivityDisplayNotification inboxOf31() throws Exception {
        // Each notice is received 60000 ms, one minute, after the previous one, so a higher i is
        // newer and "Notice 31" is the newest.
        for (int i = 1; i <= 31; i++) {
            NotificationDB stored = new NotificationDB();
            stored.setDateReception(new java.util.Date(1551780000000L + i * 60000L));
            stored.setDateCreationSt("05/03/2019 10:00:00");
            stored.setType("GENERAL");
            stored.setTitle("Notice " + i);
            stored.setMessage("Text " + i);
            stored.setNotifVersion("V1");
            stored.setStatus("1");
            RaldadexApplication.getDaoSession().getNotificationDBDao().insert(stored);
        }
        // The inbox is started only after all 31 rows are stored, so its first load sees all of
        // them.
        return (ActivityDisplayNotification) Screens.start(new Intent(AppRun.app(), ActivityDisplayNotification.class));
    }

    static String encode(String text) throws Exception {
        // URLEncoder uses form encoding, so spaces become '+' and characters outside ASCII become
        // UTF-8 percent escapes.
        return URLEncoder.encode(text, "UTF-8");
    }

    /** Delivers a data message as the push client does: a created service, called on a worker thread. */
    static void deliver(Map<String, String> data) throws Exception {
        // A new service is built and created for each message, so onCreate has run before
        // onMessageReceived.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The message is handled off the main thread. Catching Throwable keeps a failure from
        // being lost when the worker thread ends.
        Thread worker = new Thread(() -> {
            try {
                service.onMessageReceived(new RemoteMessage(data));
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        worker.start();
        // join makes deliver synchronous: when it returns, the message's database and preference
        // writes are complete and can be asserted.
        worker.join();
        if (failure.get() != null) {
            // The worker's failure is rethrown as the cause, so the test fails with its stack
            // trace.
            throw new AssertionError("onMessageReceived failed", failure.get());
        }
    }

    /**
     * Only the RecyclerView's current children are searched, so the row must be laid out;
     * otherwise the AssertionError is thrown.
     */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Collects the text of every TextView in the row's view tree, one per line, so contains can
     * match any label within the row.
     */
    private static String rowTexts(View row) {
        StringBuilder out = new StringBuilder();
        if (row instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) row).getText()).append('\n');
        }
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(rowTexts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
