/*
 * Exercises the providers lists of the main screen against the served backend. It pages the
 * recent-providers tab until the server returns an empty page, and keeps the loaded list through
 * activity re-creation and a restore from saved state. It shows an error view when the server
 * address points at a closed port, reloading when that view is tapped. It removes a favourite on
 * the server together with its push topic. Launching, list lookup, publishing and waiting come
 * from MainScreenJobsTest's static helpers, and its teardown runs after each test. Background work
 * is run by hand: each queued IntentService is built from the intent the screen started, and
 * handled synchronously.
 */
package com.raldadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.activity.MainActivityTabs2;
import com.raldadex.activity.MainScreenJobsTest;
import com.raldadex.activity.ServiceProviderDetailActivity;
import com.raldadex.routines.WebServices;
import com.raldadex.service.FcmIntentService;
import com.raldadex.service.UploadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;

import static com.raldadex.activity.MainScreenJobsTest.launchMain;
import static com.raldadex.activity.MainScreenJobsTest.list;
import static com.raldadex.activity.MainScreenJobsTest.nextService;
import static com.raldadex.activity.MainScreenJobsTest.publishProvider;
import static com.raldadex.activity.MainScreenJobsTest.track;
import static com.raldadex.activity.MainScreenJobsTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules the providers and favourites lists rest on: paging to the end, keeping the list, errors, removal. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersListRulesTest {

    @After
    public void leaveMainScreens() {
        // Runs MainScreenJobsTest's teardown on a fresh instance, so this class cleans up the same
        // way.
        new MainScreenJobsTest().leaveMainScreens();
    }

    /** The recent providers tab the pager shows (after a re-creation, the one restored from the saved state). */
    private static FragmentUpdatedServiceProviders recentTab(MainActivityTabs2 main) {
        // The fragment manager is searched on every call, so the instance attached to the current
        // activity is found. isAdded skips a tab that is listed but no longer attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentUpdatedServiceProviders && fragment.isAdded()) {
                return (FragmentUpdatedServiceProviders) fragment;
            }
        }
        throw new AssertionError("no recent providers tab");
    }

    @Test
    public void pagingStopsAtAnEmptyPageAndTheListSurvivesRotationAndRestart() throws Exception {
        Utilisateur user = AppRun.signedIn("699100011");
        // Sixteen providers is one more than the 15-row first page, so at least one more page must
        // load.
        for (int i = 0; i < 16; i++) {
            publishProvider(user, "Atelier Page " + i);
        }
        // The expected total comes from the server with a page size of 1000. It therefore counts
        // every recent provider the server returns, not only the 16 published here.
        int total = new WebServices(AppRun.app()).getRecentlyUpdatedServiceProviders(AppRun.extraData(), "", 1000)
                .getCount();
        ActivityController<MainActivityTabs2> controller = launchMain();
        RecyclerView list = list(controller.get(), 0, R.id.recycler_view);
        FragmentUpdatedServiceProviders tab = recentTab(controller.get());
        // A full first page of 15 rows with a footer means more pages may follow.
        AppRun.waitFor(() -> tab.adapter.getItems().size() == 15, "first page of 15");
        assertTrue(tab.adapter.hasFooter());

        // scrolling to the end loads the next pages until one comes back empty
        for (int pages = 0; tab.adapter.hasFooter() && pages < 10; pages++) {
            int before = tab.adapter.getItems().size();
            // Measuring and laying out at 480 by 400 gives the RecyclerView a size and visible
            // rows, so the large scrollBy reaches the end of the list.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 400);
            // The current task is captured so the wait only succeeds on a different task object.
            // That task must have FINISHED with the refresh indicator off, which means a new page
            // request completed.
            Object task = tab.loadTask;
            list.scrollBy(0, 1000000);
            AppRun.waitFor(() -> tab.loadTask != task && tab.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED
                    && !tab.refreshLayout.isRefreshing(), "next page after " + before);
            Screens.idle(Duration.ZERO);
        }
        // Item count equal to the server total with no footer shows that paging stopped only after
        // an empty page.
        assertEquals(total, tab.adapter.getItems().size());
        assertFalse(tab.adapter.hasFooter());
        // Scrolling away and back to the end must not start a request: loadTask must remain the
        // same object.
        Object last = tab.loadTask;
        list.scrollBy(0, -1000);
        list.scrollBy(0, 1000000);
        assertSame("a page asked for after the end", last, tab.loadTask);

        // rotation: the retained fragment gives the list back without a new request
        controller.recreate();
        Screens.idle(Duration.ZERO);
        // The tab found after re-creation must hold every item while its loadTask is null.
        FragmentUpdatedServiceProviders rotated = recentTab(controller.get());
        assertEquals(total, rotated.adapter.getItems().size());
        assertEquals(null, rotated.loadTask);

        // process restart: only the saved state and the SPS file are left
        Bundle state = new Bundle();
        // The state is saved from the current controller, then a new activity is built with the
        // same intent and set up from that bundle.
        controller.saveInstanceState(state);
        ActivityController<MainActivityTabs2> restarted = track(Robolectric
                .buildActivity(MainActivityTabs2.class, controller.getIntent())).setup(state);
        Screens.idle(Duration.ZERO);
        assertEquals(total, recentTab(restarted.get()).adapter.getItems().size());
    }

    @Test
    public void unreachableServerShowsTheErrorViewWhoseTapReloads() throws Exception {
        Utilisateur user = AppRun.signedIn("699100012");
        publishProvider(user, "Menuiserie Retry");
        // A free port is found and released at once, so nothing listens on it and requests sent to
        // serverProvider fail.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit()
                .putString("serverProvider", "127.0.0.1:" + closedPort).commit();
        MainActivityTabs2 main = launchMain().get();
        RecyclerView list = list(main, 0, R.id.recycler_view);
        // The error view is searched from the list's root view rather than inside the
        // RecyclerView.
        View error = list.getRootView().findViewById(R.id.error_layout);
        AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE, "error view");

        // The working address is restored before the tap, so the reload the tap starts reaches the
        // server. The row then appears and the error view is hidden again.
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit()
                .putString("serverProvider", AppRun.address).commit();
        error.performClick();
        waitForRow(list, "Menuiserie Retry");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void favouriteToggledOffIsRemovedOnTheServerAndItsTopicDropped() throws Exception {
        Utilisateur user = AppRun.signedIn("699100013");
        ServiceProvider sp = publishProvider(user, "Boulangerie Retiree");
        // The detail screen receives the provider as JSON written by GsonFactory under the
        // "service_provider_st" extra.
        Intent open = new Intent(AppRun.app(), ServiceProviderDetailActivity.class)
                .putExtra("service_provider_st", new GsonFactory().toString(sp));
        ServiceProviderDetailActivity detail = (ServiceProviderDetailActivity) Screens.start(open);
        WebServices webServices = new WebServices(AppRun.app());

        // The first tap marks the favourite. The upload and the topic subscription it queues are
        // each built from the intent nextService returns for that action and handled in order, so
        // the server has the favourite before the count below.
        detail.findViewById(R.id.imageButtonFav).performClick();
        Robolectric.buildIntentService(UploadService.class, nextService(UploadService.class, "upload_favorite"))
                .create().handleIntent();
        Robolectric.buildIntentService(FcmIntentService.class, nextService(FcmIntentService.class, "subscribe"))
                .create().handleIntent();
        // After the upload, the first page of 15 of this user's favourites holds exactly this
        // provider.
        assertEquals(1, webServices.getUserFavorites(AppRun.extraData(), "", 15, user.getId()).getSps().size());

        // The second tap turns the favourite off, queuing another upload and an unsubscribe that
        // are run the same way.
        detail.findViewById(R.id.imageButtonFav).performClick();
        Robolectric.buildIntentService(UploadService.class, nextService(UploadService.class, "upload_favorite"))
                .create().handleIntent();
        Robolectric.buildIntentService(FcmIntentService.class, nextService(FcmIntentService.class, "unsubscribe"))
                .create().handleIntent();
        assertEquals(Integer.valueOf(0), webServices.getUserFavorites(AppRun.extraData(), "", 15, user.getId()).getCount());
        // The provider's push topic must no longer be among the subscribed topics.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(sp.getGcmTopic()));
    }
}
