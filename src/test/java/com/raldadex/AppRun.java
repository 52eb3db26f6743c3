package com.raldadex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.fragment.FragmentAccount;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.WebServices;
import com.raldadex.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import nilzor.ottovolley.Dispatcher;
import nilzor.ottovolley.MainThreadBus;
import nilzor.ottovolley.ServiceLocator;

import java.io.IOException;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app from its start against the replacement server (stubs/server), as a person would.
 * The server is started once per JVM on a free port of 127.0.0.1 and keeps its data; each test points the app at
 * it through the "serverProvider" preference.
 */
public final class AppRun {

    public static StubServer server;
    public static String address;

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's bus is static: screens a former test left registered would take this test's results. */
    public static void freshBus() {
        ServiceLocator.eventBus = new MainThreadBus();
        ServiceLocator.dispatcher = new Dispatcher(ServiceLocator.eventBus);
    }

    /** Starts the server once and points the app at it. */
    public static StubServer serve() throws IOException {
        if (server == null) {
            server = new StubServer();
            address = "127.0.0.1:" + server.start(0);
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("serverProvider", address).commit();
        installProviders();
        return server;
    }

    /**
     * Creates the content providers the manifest declares, as Android does when the app's process starts
     * (Robolectric does not): Picasso.get() takes its context from PicassoProvider.
     */
    public static void installProviders() {
        try {
            android.content.pm.ProviderInfo[] providers = app().getPackageManager().getPackageInfo(
                    app().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo info : providers != null ? providers
                    : new android.content.pm.ProviderInfo[0]) {
                @SuppressWarnings("unchecked")
                Class<? extends android.content.ContentProvider> cls =
                        (Class<? extends android.content.ContentProvider>) Class.forName(info.name);
                org.robolectric.Robolectric.buildContentProvider(cls).create(info);
            }
        } catch (Exception e) {
            throw new AssertionError("content providers of the manifest", e);
        }
    }

    /** Launches the app from the manifest's launcher and returns the screen the splash moves on to. */
    public static Activity launch() throws Exception {
        Context context = app();
        installProviders();
        Activity splash = Screens.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Screens.idle(Duration.ofSeconds(2));
        return Screens.start(Screens.nextStarted(splash));
    }

    /** The main screen's account tab (its third), selected, and the view of one of its rows (0: the header). */
    public static View accountRow(Activity main, int row) {
        org.junit.Assert.assertEquals(com.raldadex.activity.MainActivityTabs2.class, main.getClass());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Screens.idle(Duration.ofSeconds(1));
        FragmentAccount account = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentAccount) {
                account = (FragmentAccount) f;
            }
        }
        RecyclerView rows = account.getView().findViewById(R.id.RecyclerView);
        rows.scrollToPosition(row);
        Screens.idle(Duration.ZERO);
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Follows the activity that the given one started last. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = Screens.nextStarted(from);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return Screens.start(next);
    }

    /**
     * A user registered by phone through the server and saved as sign-up leaves it, with the main screen as the
     * next start (the flag MainActivityTabs2 sets on its first run).
     */
    public static Utilisateur signedIn(String number) throws IOException {
        serve();
        WebServices webServices = new WebServices(app());
        RequeteInscription request = webServices.requestRegistration(number, "CM", extraData());
        Utilisateur user = webServices.confirmRegistration(String.valueOf(request.getId()),
                server.registrationCode(request.getId()), "", extraData());
        GlobalClass.saveUser(user, app());
        app().getSharedPreferences(app().getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putBoolean(app().getString(R.string.first_configuration), true).commit();
        return user;
    }

    public static com.raldadex.entities.ExtraData extraData() {
        return new ConstructExtraData(app(), "").buildExtraData();
    }

    /**
     * A review of a hairdresser in Akwa, Douala, as WebServices.publishReview takes it; with no providerId it
     * makes a new provider named activityName on the server.
     */
    public static ReviewIntermediaire review(Utilisateur author, String uniqueId, String activityName, float rating,
                                             Long providerId) {
        ReviewIntermediaire r = new ReviewIntermediaire();
        r.setIdUtilisateur(author.getId());
        r.setUniqueUserReviewId(uniqueId);
        r.setRating(rating);
        r.setComment("Service rapide");
        r.setActivityName(activityName);
        r.setSectorNameFr("Coiffure");
        r.setSectorNameEn("Hairdressing");
        r.setCity("Douala");
        r.setNeighborhood("Akwa");
        r.setCountryCode("CM");
        r.setPhoneNumber1("699112233");
        r.setActivityLatitude(4.0483);
        r.setActivityLongitude(9.6958);
        r.setRecordDate(new Date());
        r.setPublicationDate(new Date());
        r.setReviewState("0");
        if (providerId != null) {
            r.setIdServiceOnServer(providerId);
        }
        return r;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
