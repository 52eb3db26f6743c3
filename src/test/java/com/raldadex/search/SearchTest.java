/*
 * Exercises the provider search screen through its UI. Providers are first published to the server
 * as reviews and the device position is set; the screen is then opened either from the main screen
 * or by a link. The static helpers type queries, wait for result rows, tap rows and walk view
 * trees. Each test then checks the rows, the detail intent, the search history table or the
 * no-result layout. Results arrive asynchronously, so every check waits through Screens.idle or
 * AppRun.waitFor first.
 */
package com.raldadex.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.activity.SearchSPActivity;
import com.raldadex.activity.ServiceProviderDetailActivity;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.routines.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: searching service providers (SearchSPActivity) from the main screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** A provider as a published review makes it on the server. */
    static void publish(Utilisateur author, String uniqueId, String activity, String sector, double lat, double lng) {
        // Every provider is published with rating 4 and the same city, neighborhood and phone;
        // only the unique id, activity, sector and coordinates vary.
        ReviewIntermediaire r = new ReviewIntermediaire();
        r.setIdUtilisateur(author.getId());
        r.setUniqueUserReviewId(uniqueId);
        r.setRating(4f);
        r.setComment("Bon service");
        r.setActivityName(activity);
        // The sector is given the same text in both languages.
        r.setSectorNameFr(sector);
        r.setSectorNameEn(sector);
        r.setCity("Douala");
        r.setNeighborhood("Akwa");
        r.setCountryCode("CM");
        r.setPhoneNumber1("699112233");
        r.setActivityLatitude(lat);
        r.setActivityLongitude(lng);
        r.setRecordDate(new Date());
        r.setPublicationDate(new Date());
        r.setReviewState("0");
        // A null answer fails the test here, before any screen is opened.
        assertNotNull(new WebServices(AppRun.app()).publishReview(r, AppRun.extraData()));
    }

    /** The device's last known position (what the fused location stand-in answers with). */
    static void deviceAt(double lat, double lng) {
        // Fine location permission is granted together with the position set below.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // Registered as the GPS provider's last known location, stamped with the current time.
        shadowOf((LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static SearchSPActivity openFromMainScreen() throws Exception {
        Activity main = AppRun.launch();
        // Selecting the search menu item on the main screen starts SearchSPActivity, and follow
        // turns the started intent into the running activity.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        SearchSPActivity search = (SearchSPActivity) AppRun.follow(main);
        Screens.idle(Duration.ofMillis(200)); // the position task's answer
        return search;
    }

    /** Types a query into the search bar and presses the keyboard's search key. */
    static void type(SearchSPActivity search, String query) {
        FloatingSearchView bar = search.findViewById(R.id.search_view);
        // The bar is focused before typing, as a user's tap would do, so the text lands in its
        // input field.
        bar.setSearchFocused(true);
        EditText input = bar.findViewById(R.id.search_bar_text);
        input.setText(query);
        // Only an ENTER key-up is dispatched, and that is what submits the query.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.idle(Duration.ofMillis(100));
    }

    static RecyclerView results(SearchSPActivity search) {
        return search.findViewById(R.id.recyclerView_sp_search);
    }

    /** The provider rows shown (their texts), waiting for the first page. */
    static List<String> rows(SearchSPActivity search) throws InterruptedException {
        RecyclerView list = results(search);
        // Waits for at least one row and for the progress bar to be gone, so a list that is still
        // loading or still empty is not read as the result.
        AppRun.waitFor(() -> list.getChildCount() > 0 && search.findViewById(R.id.progress_bar_search).getVisibility() != View.VISIBLE,
                "search results");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the activity text view are skipped; names come back as shown on screen,
            // which the tests compare in upper case.
            TextView name = list.getChildAt(i).findViewById(R.id.activity);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** A tap on a list row as a finger gives it: down and up, then the wait that confirms a single tap. */
    static Intent tap(SearchSPActivity search, View row) {
        // The 400 ms after down and up lets the tap be confirmed as a single tap before the
        // started intent is read; callers assert that it is not null.
        Screens.tap(results(search), row, Duration.ofMillis(400));
        return Screens.nextStarted(search);
    }

    static List<View> viewsOf(View root) {
        // Pre-order and depth-first: the root comes first, then each child's subtree in child
        // order.
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(viewsOf(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> textsOf(View root) {
        List<String> out = new ArrayList<>();
        for (View v : viewsOf(root)) {
            // Every TextView subclass counts here, including buttons and edit texts.
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    static View rowNamed(RecyclerView list, String name) {
        // Only rows currently attached to the RecyclerView are searched, and the match ignores
        // case.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.activity);
            if (t != null && t.getText().toString().equalsIgnoreCase(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing name rather than returning null.
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void categoryFromTheGridFindsAProviderWithItsDistanceAndOpensIt() throws Exception {
        Utilisateur user = AppRun.signedIn("699300001");
        // One provider placed a short way from the device position set on the next line.
        publish(user, "search-job-1", "Garage Zanzibarine", "Garage", 4.05, 9.70);
        deviceAt(4.04, 9.69);

        SearchSPActivity search = openFromMainScreen();
        RecyclerView categories = search.findViewById(R.id.recyclerView_sp_on_go);
        View garage = null;
        for (int i = 0; i < categories.getChildCount(); i++) {
            // A cell matches if any of its texts equals Garage exactly; if several cells match,
            // the last one is kept.
            if (textsOf(categories.getChildAt(i)).contains("Garage")) {
                garage = categories.getChildAt(i);
            }
        }
        assertNotNull("no Garage in the category grid", garage);
        // The click goes to the cell's container view, not to the cell root.
        garage.findViewById(R.id.container).performClick();

        // The published mixed-case name is shown in upper case.
        assertTrue(rows(search).contains("GARAGE ZANZIBARINE"));
        View row = rowNamed(results(search), "GARAGE ZANZIBARINE");
        // the position was sent: the server measured the distance (1.6 km)
        assertEquals("1.571 km", ((TextView) row.findViewById(R.id.distance)).getText().toString());

        // The tapped row must open the provider detail screen, with a string extra that contains
        // the provider's name.
        Intent detail = tap(search, row);
        assertNotNull("the row opened no screen", detail);
        assertEquals(ServiceProviderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("service_provider_st").contains("Garage Zanzibarine"));
        // Starting the detail screen from that intent checks that it opens with that extra.
        Screens.start(detail);
    }

    @Test
    public void pastSearchesAreSuggestedAndRemoveAllClearsThem() throws Exception {
        AppRun.signedIn("699300002");
        SearchSPActivity search = openFromMainScreen();
        // Submitting a query stores exactly one entry in the search history table.
        type(search, "Boulangerie Akwa");
        assertEquals(1, RaldadexApplication.getDaoSession().getRechercheHistoDao().count());

        FloatingSearchView bar = search.findViewById(R.id.search_view);
        bar.setSearchFocused(true);
        ((EditText) bar.findViewById(R.id.search_bar_text)).setText("boul");
        // After a lower-case prefix is typed without submitting and 500 ms pass, the stored
        // mixed-case entry must appear among the screen's texts.
        Screens.idle(Duration.ofMillis(500));
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).contains("Boulangerie Akwa"));

        // Submitting the text remove all empties the history table down to zero entries.
        type(search, "remove all");
        assertEquals(0, RaldadexApplication.getDaoSession().getRechercheHistoDao().count());
    }

    @Test
    public void aSearchWithoutMatchSaysSoAndShowsTheCategoriesAgain() throws Exception {
        AppRun.signedIn("699300003");
        SearchSPActivity search = openFromMainScreen();
        // A word that no published provider contains.
        type(search, "Xylophonerie");
        TextView noResult = search.findViewById(R.id.textViewNoResult);
        // The message becomes visible asynchronously, so the test waits for it before checking the
        // layouts.
        AppRun.waitFor(() -> noResult.getVisibility() == View.VISIBLE, "the no-result message");
        assertTrue(Screens.texts(search).contains(search.getString(R.string.label_no_search_result)));
        // The category layout is shown again while the no-internet layout stays hidden, which
        // separates no match from a network failure.
        assertEquals(View.VISIBLE, search.findViewById(R.id.linearLayoutNoCat).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.linearLayoutNoInternet).getVisibility());
    }

    @Test
    public void aLinkSearchesInItsOrderAndTheRadiusKeepsTheNearOnes() throws Exception {
        Utilisateur user = AppRun.signedIn("699300004");
        // Two providers share the word tamarix: this one is near the device position, and the next
        // one sits at distant coordinates.
        publish(user, "search-link-1", "Quincaillerie Tamarix Akwa", "Quincaillerie", 4.05, 9.70);
        publish(user, "search-link-2", "Quincaillerie Tamarix Yaounde", "Quincaillerie", 3.87, 11.52);
        deviceAt(4.04, 9.69);

        // o=1, oc=1: by distance, the farthest first
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sharedetail.example/search?s=tamarix&o=1&oc=1"),
                AppRun.app(), SearchSPActivity.class);
        // The link opens the screen directly, without passing through the main screen.
        SearchSPActivity search = (SearchSPActivity) Screens.start(link);
        // the position arrives after the first search was sent: the next one carries it
        assertEquals(2, rows(search).size());

        FloatingSearchView bar = search.findViewById(R.id.search_view);
        View options = null;
        // The options button is taken to be the last clickable leaf view inside the bar's menu.
        for (View v : viewsOf(bar.findViewById(R.id.menu_view))) {
            if (v.isClickable() && !(v instanceof ViewGroup)) {
                options = v;
            }
        }
        assertNotNull("no options in the search bar", options);
        options.performClick();
        Screens.idle(Duration.ZERO);
        // The options dialog is the most recently shown dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.distance_checkbox)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.distance_seek)).setProgress(20);
        // the link's order reached the options
        assertTrue(((RadioButton) dialog.findViewById(R.id.order1)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.clause1_radio)).isChecked());
        // Confirming with the distance filter on and the seek bar at 20 sends a new search.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ZERO);

        // Only the near provider remains inside the radius.
        List<String> near = rows(search);
        assertEquals(near.toString(), 1, near.size());
        assertEquals("QUINCAILLERIE TAMARIX AKWA", near.get(0));
    }

    @Test
    public void textResultsPageOnAndARowScrolledToTheTopOpensItsOwnProvider() throws Exception {
        Utilisateur user = AppRun.signedIn("699300005");
        // Seventeen providers share one word, enough that scrolling to the end loads a second
        // page.
        for (int i = 1; i <= 17; i++) {
            publish(user, "search-page-" + i, "Atelier Kilimanjaro " + i, "Couture", 4.05, 9.70);
        }
        SearchSPActivity search = openFromMainScreen();
        type(search, "kilimanjaro");
        RecyclerView list = results(search);
        // Waits for the first page before scrolling.
        rows(search);

        // scrolling to the end asks for the second page
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle(Duration.ofMillis(100));
        // Waits until the adapter holds at least 18 items after the end-of-list scroll asks for
        // more.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 18, "the second page");

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(10, 0);
        // After position 10 is scrolled to the top with zero offset, child 0 is that row.
        Screens.idle(Duration.ofMillis(100));
        View top = list.getChildAt(0);
        String name = ((TextView) top.findViewById(R.id.activity)).getText().toString();
        Intent detail = tap(search, top);
        assertNotNull("the row opened no screen", detail);
        // The upper-cased extra must contain the shown name, so the tap opened the provider of the
        // row on screen and not one from an earlier position.
        assertTrue(detail.getStringExtra("service_provider_st").toUpperCase().contains(name));
    }
}
