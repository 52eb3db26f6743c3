package com.raldadex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.routines.WebServices;
import com.raldadex.service.FcmIntentService;
import com.raldadex.service.UploadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import nilzor.ottovolley.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5-7 from the app's start: the main screen's tabs, the recently updated providers, the favourites.
 * Providers on the replacement server are made by reviews published through WebServices.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /** Publishes a review of a new provider named activityName; returns the provider made from it. */
    public static ServiceProvider publishProvider(Utilisateur user, String activityName) {
        ReviewIntermediaire r = AppRun.review(user, activityName + "-" + user.getId(), activityName, 4f, null);
        WebServices webServices = new WebServices(AppRun.app());
        Review review = webServices.publishReview(r, AppRun.extraData());
        return webServices.getServiceProvider(AppRun.extraData(), review.getIdServiceOnServer());
    }

    private static final List<ActivityController<?>> mainScreens = new java.util.ArrayList<>();

    /** Keeps a started main screen, to be left at the end of the test. */
    public static <T extends ActivityController<?>> T track(T controller) {
        mainScreens.add(controller);
        return controller;
    }

    /**
     * Leaves the main screens a test started: their tabs stop listening to the app's bus (one for the whole
     * test run) and cancel their loads; the events left over for nobody are dropped, so the next test's
     * screens see only their own results.
     */
    @After
    public void leaveMainScreens() {
        for (ActivityController<?> controller : mainScreens) {
            try {
                controller.pause();
            } catch (RuntimeException alreadyLeft) {
                // paused or destroyed by the test itself
            }
        }
        mainScreens.clear();
        Screens.idle(Duration.ZERO);
        ServiceLocator.dispatcher.resume();
    }

    /** The main screen after the splash, with its controller (to pause and resume it). */
    public static ActivityController<MainActivityTabs2> launchMain() throws Exception {
        Activity splash = Screens.start(AppRun.app().getPackageManager()
                .getLaunchIntentForPackage(AppRun.app().getPackageName()));
        Screens.idle(Duration.ofSeconds(2));
        Intent next = Screens.nextStarted(splash);
        assertEquals(MainActivityTabs2.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivityTabs2> controller = track(Robolectric.buildActivity(MainActivityTabs2.class, next)).setup();
        Screens.idle(Duration.ZERO);
        return controller;
    }

    /** The list of the tab at position, once its fragment has made it. */
    public static RecyclerView list(MainActivityTabs2 main, int position, int listId) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        Screens.idle(Duration.ZERO);
        View page = pager.getAdapter() == null ? null
                : ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        assertNotNull("page " + position + " has no view", page);
        return (RecyclerView) page.findViewById(listId);
    }

    /** Titles of the provider rows the list shows. */
    public static List<String> rowTitles(RecyclerView list) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView t = (android.widget.TextView) list.getChildAt(i).findViewById(R.id.activity);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Index of the row showing title (rows show it in capitals), after waiting for it to arrive. */
    public static int waitForRow(RecyclerView list, String title) throws InterruptedException {
        AppRun.waitFor(() -> {
            layOut(list);
            return rowTitles(list).contains(title.toUpperCase());
        }, "row " + title);
        return rowTitles(list).indexOf(title.toUpperCase());
    }

    /** Lays a list out on a tall screen, so that all its rows are made. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The next start of the given service for the given "key" (other services started before it are passed over). */
    public static Intent nextService(Class<?> service, String key) {
        Intent intent;
        do {
            intent = shadowOf(AppRun.app()).getNextStartedService();
        } while (intent != null && !(service.getName().equals(intent.getComponent().getClassName())
                && key.equals(intent.getStringExtra("key"))));
        assertNotNull(service.getSimpleName() + " " + key + " not started", intent);
        return intent;
    }

    @Test
    public void mainScreenShowsThreeTabsAndMenuEntries() throws Exception {
        AppRun.signedIn("699100001");
        MainActivityTabs2 main = launchMain().get();

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.main_tab_recent), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.main_tab_favorites), tabs.getTabAt(1).getText().toString());
        assertEquals(main.getString(R.string.main_tab_account), tabs.getTabAt(2).getText().toString());

        // the recent tab's "add" entry shows the help on adding a provider over the main screen
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_add_sp));
        Screens.idle(Duration.ZERO);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no help dialog", help);
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ZERO);

        // without favourites, the favourites tab says so and asks the server nothing
        View favourites = list(main, 1, R.id.recyclerView).getRootView();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_no_favorite).getVisibility());

        // the account tab lists the account entries under the user's header
        RecyclerView account = list(main, 2, R.id.RecyclerView);
        layOut(account);
        List<String> texts = Screens.texts(main);
        for (String entry : main.getResources().getStringArray(R.array.account_menu_entries)) {
            assertTrue(entry + " in " + texts, texts.contains(entry));
        }

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchSPActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        assertEquals(AboutActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void recentProviderRowOpensItsDetail() throws Exception {
        Utilisateur user = AppRun.signedIn("699100002");
        ServiceProvider sp = publishProvider(user, "Garage Recent Motors");
        MainActivityTabs2 main = launchMain().get();

        RecyclerView list = list(main, 0, R.id.recycler_view);
        int row = waitForRow(list, "Garage Recent Motors");
        Screens.tap(list, list.getChildAt(row), Duration.ofMillis(400));

        Intent detail = Screens.nextStarted(main);
        assertNotNull("no detail screen started", detail);
        assertEquals(ServiceProviderDetailActivity.class.getName(), detail.getComponent().getClassName());
        ServiceProvider shown = new GsonFactory().fromString(detail.getStringExtra("service_provider_st"),
                ServiceProvider.class);
        assertEquals(sp.getId(), shown.getId());
        Screens.start(detail);
    }

    @Test
    public void favouriteToggledOnDetailIsUploadedAndListed() throws Exception {
        Utilisateur user = AppRun.signedIn("699100003");
        ServiceProvider sp = publishProvider(user, "Pressing Favori Bonaberi");
        ActivityController<MainActivityTabs2> controller = launchMain();
        MainActivityTabs2 main = controller.get();

        RecyclerView recent = list(main, 0, R.id.recycler_view);
        Screens.tap(recent, recent.getChildAt(waitForRow(recent, "Pressing Favori Bonaberi")), Duration.ofMillis(400));
        Activity detail = AppRun.follow(main);
        assertEquals(ServiceProviderDetailActivity.class, detail.getClass());

        controller.pause();
        detail.findViewById(R.id.imageButtonFav).performClick();
        Intent upload = nextService(UploadService.class, "upload_favorite");
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();

        // the server holds the favourite, and the provider's topic is subscribed
        List<ServiceProvider> onServer = new WebServices(AppRun.app())
                .getUserFavorites(AppRun.extraData(), "", 15, user.getId()).getSps();
        assertEquals(1, onServer.size());
        assertEquals(sp.getId(), onServer.get(0).getId());
        Intent subscribe = nextService(FcmIntentService.class, "subscribe");
        Robolectric.buildIntentService(FcmIntentService.class, subscribe).create().handleIntent();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(sp.getGcmTopic()));

        // back on the main screen, the favourites tab lists it
        detail.finish();
        controller.resume();
        // left again while the tab's first page loads, then back: the cancelled page is asked again
        controller.pause();
        controller.resume();
        RecyclerView favourites = list(main, 1, R.id.recyclerView);
        Screens.tap(favourites, favourites.getChildAt(waitForRow(favourites, "Pressing Favori Bonaberi")), Duration.ofMillis(400));
        Intent again = Screens.nextStarted(main);
        assertNotNull("no detail screen started from the favourites", again);
        assertEquals(ServiceProviderDetailActivity.class.getName(), again.getComponent().getClassName());
    }
}
