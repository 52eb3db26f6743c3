/*
 * Drives the review wizard, the drafts and reviews lists, a provider's detail screen and the town
 * picker through Robolectric screens, then checks what ends up in the review DAO, in started
 * intents and in the list adapter's selection. Each test starts with the review table emptied by
 * the before-method and signs a user in first. Where a device position is needed, deviceInDouala
 * sets a last known GPS fix and the DoualaGeocoder shadow, enabled per test through Config,
 * answers the reverse lookup. The Contacts provider stands in for the system contacts and records
 * which writes reach it.
 */
package com.raldadex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.adapter.RecyclerViewAvisAdapterWithFooterAndSelection;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.fragment.MyDraftDetailFragment;
import com.raldadex.globals.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.raldadex.activity.ReviewJobsTest.accountRow;
import static com.raldadex.activity.ReviewJobsTest.findRecycler;
import static com.raldadex.activity.ReviewJobsTest.newDraftWizard;
import static com.raldadex.activity.ReviewJobsTest.next;
import static com.raldadex.activity.ReviewJobsTest.openProvider;
import static com.raldadex.activity.ReviewJobsTest.pick;
import static com.raldadex.activity.ReviewJobsTest.review;
import static com.raldadex.activity.ReviewJobsTest.saveDraft;
import static com.raldadex.activity.ReviewJobsTest.seedProvider;
import static com.raldadex.activity.ReviewJobsTest.withPhoto;
import static com.raldadex.activity.ReviewJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the review jobs rest on, each through the screens from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ReviewRulesTest {

    @Before
    public void noStoredReviews() {
        // Every review row is deleted before each test, so the names looked up by stored and the
        // positions and counts asserted below depend only on rows that test inserts.
        RaldadexApplication.getDaoSession().getAvisUtilisateurDao().deleteAll();
    }

    /** "No" after "Yes" takes back the answer: the draft gets no place position from the device. */
    @Test
    @Config(shadows = DoualaGeocoder.class)
    public void yesThenNoLeavesThePlaceUnset() throws Exception {
        // The position is set up before the wizard opens, so the city step can read the last known
        // fix as soon as it is reached.
        AppRun.signedIn("677001401");
        deviceInDouala();
        Activity wizard = newDraftWizard("Menuiserie Bepanda");
        next(wizard);
        // The second next only runs once the draft has a latitude, so the place question is
        // answered after the device was located.
        waitForPosition(wizard);
        next(wizard);
        wizard.findViewById(R.id.toggle_yes).performClick();
        Screens.idle(Duration.ZERO);
        // Going back and then answering no checks that the later no undoes what yes attached to
        // the draft, which is what the two null assertions confirm after saving.
        wizard.findViewById(org.codepond.wizardroid.R.id.wizard_previous_button).performClick();
        // Half a second of idle time lets the move to the previous page finish before the no
        // toggle is clicked.
        Screens.idle(Duration.ofMillis(500));
        wizard.findViewById(R.id.toggle_no).performClick();
        Screens.idle(Duration.ZERO);
        saveDraft(wizard);

        AvisUtilisateur draft = stored("Menuiserie Bepanda");
        // Only the activity's latitude and quarter must be empty; the review's own latitude,
        // filled from the device and awaited by waitForPosition, is not checked.
        assertNull(draft.getLatitudeActivite());
        assertNull(draft.getQuartier());
    }

    /** A user of another country, located in Douala: the city step names the country found, not the user's. */
    @Test
    @Config(shadows = DoualaGeocoder.class)
    public void cityStepShowsTheCountryFound() throws Exception {
        Utilisateur user = AppRun.signedIn("677001402");
        // The saved user gets country code NG, so a Cameroon status can only come from the
        // geocoder's CM answer and not from the profile.
        user.setCodePays("NG");
        GlobalClass.saveUser(user, AppRun.app());
        deviceInDouala();
        Activity wizard = newDraftWizard("Imprimerie Akwa");
        next(wizard);
        waitForPosition(wizard);

        // Example: the shadow answers CM for any point, so the draft's country is CM although the
        // signed-in user's is NG.
        assertEquals("CM", ((PublishReviewActivity2) wizard).getAvisUtilisateur().getPays());
        String status = ((TextView) wizard.findViewById(R.id.txtQuestion)).getText().toString();
        // The status text is the failure message, so a mismatch prints what the step actually
        // showed.
        assertTrue(status, status.contains("Cameroon"));
    }

    /** The city step asks for the location itself: once the user allows it, the step finds the device's position. */
    @Test
    @Config(shadows = DoualaGeocoder.class)
    public void cityStepLocatesOnceLocationAllowed() throws Exception {
        AppRun.signedIn("677001406");
        Activity wizard = newDraftWizard("Pressing Bonamoussadi");
        next(wizard);
        // Here the position is set after the city step is reached, and allow then answers the
        // permission request that step started; allow reads the last started intent, so it must
        // run after next.
        deviceInDouala();
        allow(wizard, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        waitForPosition(wizard);

        // The geocoder's locality Douala becomes the draft's town and also appears in the step's
        // status line.
        assertEquals("Douala", ((PublishReviewActivity2) wizard).getAvisUtilisateur().getVille());
        String status = ((TextView) wizard.findViewById(R.id.txtQuestion)).getText().toString();
        assertTrue(status, status.contains("Douala"));
    }

    /** The sector picked in the wizard is stored with its French and its English name. */
    @Test
    public void sectorStoredInFrenchAndEnglish() throws Exception {
        AppRun.signedIn("677001403");
        Activity wizard = newDraftWizard("Boulangerie Deido");
        next(wizard);
        // With no device position set up in this test, the town is chosen through the city list
        // instead.
        wizard.findViewById(R.id.select_city_layout).performClick();
        pick(wizard);
        next(wizard);
        wizard.findViewById(R.id.toggle_no).performClick();
        Screens.idle(Duration.ZERO);
        ((EditText) wizard.findViewById(R.id.phone1EditText)).setText("699 11 22 33");
        next(wizard);
        wizard.findViewById(R.id.sector_layout).performClick();
        pick(wizard);
        saveDraft(wizard);

        AvisUtilisateur draft = stored("Boulangerie Deido");
        // Both names are read from the one stored row, so picking a sector must fill the French
        // and the English column together.
        assertEquals("Bakery", draft.getNomSecteurEn());
        assertEquals("Boulangerie", draft.getNomSecteurFr());
    }

    /** Opening the second draft: each page of the pager is told its own position. */
    @Test
    public void draftPagesKnowTheirOwnPosition() throws Exception {
        AppRun.signedIn("677001404");
        AvisUtilisateurDao dao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();
        dao.insert(withPhoto(review("Brouillon Bali", "2")));
        dao.insert(withPhoto(review("Brouillon Bonapriso", "2")));
        Activity drafts = accountRow(2);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        // The second visible row is tapped, so the started intent must carry selected_review 1,
        // its zero-based index.
        Screens.tap(list, list.getChildAt(1), Duration.ofSeconds(1));
        Intent opened = Screens.nextStarted(drafts);
        assertEquals(1, opened.getIntExtra("selected_review", -1));
        @SuppressWarnings("unchecked")
        List<AvisUtilisateur> shown = (List<AvisUtilisateur>) opened.getSerializableExtra("list_avis_utilisateur");
        AppCompatActivity pager = (AppCompatActivity) Screens.start(opened);

        int pages = 0;
        // Only fragments the pager has attached are counted, and the final check needs one page
        // per draft, two in all.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDraftDetailFragment) {
                AvisUtilisateur page = (AvisUtilisateur) f.getArguments().getSerializable("avis_data");
                int index = -1;
                // Matches by id; index stays -1 when the page's draft is not in the shown list.
                // Example: if Brouillon Bonapriso is second in the list, its page must hold
                // arg_album_image_position 1.
                for (int i = 0; i < shown.size(); i++) {
                    if (shown.get(i).getId().equals(page.getId())) {
                        index = i;
                    }
                }
                // The draft's name is the failure message, so a wrong position names the page it
                // belongs to.
                assertEquals(page.getNomActivite(), index, f.getArguments().getInt("arg_album_image_position"));
                pages++;
            }
        }
        assertEquals(2, pages);
    }

    /** Adding a provider whose number is already in the contacts updates that contact and says so. */
    @Test
    public void existingContactIsUpdatedAndSaidToExist() throws Exception {
        Utilisateur user = AppRun.signedIn("677001405");
        seedProvider(user, "Vulcanisation Ndokoti");
        // Both contact permissions are granted on the application before the detail screen opens,
        // so the add-contact button reaches the provider.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registering Contacts under the contacts authority routes this test's resolver calls on
        // contacts URIs to it.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        Activity detail = openProvider(AppRun.launch(), null);
        detail.findViewById(R.id.imageButtonAddContact).performClick();
        Screens.idle(Duration.ZERO);

        // Exactly one write, an update: the fake lookup always returns a row, so the screen must
        // treat the number as known and never insert.
        assertEquals(Collections.singletonList("update"), contacts.writes);
        assertEquals(detail.getString(R.string.add_contact_exist), ShadowToast.getTextOfLatestToast());
    }

    /** The town list finds a town typed with its accent. */
    @Test
    public void townTypedWithItsAccentIsFound() throws Exception {
        AppRun.signedIn("677001408");
        Activity wizard = newDraftWizard("Cordonnerie Mokolo");
        next(wizard);
        wizard.findViewById(R.id.select_city_layout).performClick();
        // The picker is started from the intent the wizard fired, so its result intent can be read
        // from its shadow after the row click.
        Activity picker = Screens.start(Screens.nextStarted(wizard));
        ((EditText) picker.findViewById(R.id.search_field)).setText("Yaoundé");
        RecyclerView list = findRecycler(picker.getWindow().getDecorView());
        // Polls until the filter leaves exactly one town, so the accented query must match the
        // stored name with its accent.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1, "the filtered towns");
        Screens.idle(Duration.ZERO);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A row click must both finish the picker and put the chosen town in selected_city.
        assertTrue(picker.isFinishing());
        assertEquals("Yaoundé", shadowOf(picker).getResultIntent().getSerializableExtra("selected_city").toString());
    }

    /** Turned with a draft selected, the drafts list keeps it selected. */
    @Test
    public void draftSelectionSurvivesARotation() throws Exception {
        AppRun.signedIn("677001407");
        RaldadexApplication.getDaoSession().getAvisUtilisateurDao().insert(review("Brouillon Bali", "2"));
        Activity main = AppRun.launch();
        AppRun.accountRow(main, 2).performClick();
        // The drafts screen is built through a controller from the intent the account row started,
        // because recreate below needs that controller.
        ActivityController<MyDraftActivity> drafts =
                Robolectric.buildActivity(MyDraftActivity.class, Screens.nextStarted(main)).setup();
        RecyclerView list = drafts.get().findViewById(R.id.recyclerView);
        Screens.longPress(list, list.getChildAt(0));

        // recreate rebuilds the activity as a rotation does, so the RecyclerView and its adapter
        // are looked up again from the new instance.
        drafts.recreate();
        Screens.idle(Duration.ZERO);
        list = drafts.get().findViewById(R.id.recyclerView);
        assertEquals(1, ((RecyclerViewAvisAdapterWithFooterAndSelection) list.getAdapter()).getSelectedCount());
    }

    /** Drafts, then my reviews, a page and one row more: a long press on the footer selects nothing, and after a delete the next page brings the row that moved up. */
    @Test
    public void footerIsNotSelectedAndTheNextPageFollowsADelete() throws Exception {
        AppRun.signedIn("677001409");
        AvisUtilisateurDao dao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();
        // Eleven rows of each kind are one more than a page, so both lists show a footer. Example:
        // deleting one of 11 leaves 10, and the footer tap must load the row that moved up so that
        // 10 items are held.
        for (int i = 0; i < 11; i++) {
            dao.insert(review("Brouillon " + i, "2"));
            dao.insert(review("Avis " + i, "1"));
        }
        // Account row 2 opens the drafts and row 1 my reviews; each uses its own delete menu id,
        // picked on the item click below.
        for (int row : new int[]{2, 1}) {
            Activity screen = accountRow(row);
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            RecyclerViewAvisAdapterWithFooterAndSelection adapter = (RecyclerViewAvisAdapterWithFooterAndSelection) list.getAdapter();
            Screens.longPress(list, footer(list));
            // A long press on the footer must leave the selection count at zero.
            assertEquals(0, adapter.getSelectedCount());

            // footer() scrolled the list to its end, so it is scrolled back before the first row
            // is pressed.
            list.scrollToPosition(0);
            Screens.idle(Duration.ZERO);
            Screens.longPress(list, list.getChildAt(0));
            ((ActionMode.Callback) screen).onActionItemClicked(null, new RoboMenuItem(row == 2 ? R.id.menu_item_delete : R.id.menu_cab_delete));
            Screens.idle(Duration.ZERO);
            // Confirms the delete in the dialog before the footer is tapped for the next page.
            ReviewJobsTest.dialogButton(screen, DialogInterface.BUTTON_POSITIVE);
            Screens.idle(Duration.ofSeconds(1));
            Screens.tap(list, footer(list), Duration.ofSeconds(1));
            assertEquals(10, adapter.getDataItemCount());
        }
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static View footer(RecyclerView list) {
        // Scrolls to the footer and idles so its view holder is bound;
        // findViewHolderForAdapterPosition gives null for a position with no bound view.
        int position = ((RecyclerViewAvisAdapterWithFooterAndSelection) list.getAdapter()).getFooterPosition();
        list.scrollToPosition(position);
        Screens.idle(Duration.ZERO);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Contacts provider holding one contact (raw contact 7), whatever number is looked up; records its writes. */
    public static class Contacts extends ContentProvider {
        /**
         * Holds insert and update in call order; the contact test compares it with a one-element
         * list.
         */
        final List<String> writes = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The cursor has the caller's columns but one value: Garage when the first column
            // asked for is the display name, otherwise raw contact 7. Example: a lookup projecting
            // DISPLAY_NAME first reads Garage, one projecting an id first reads 7.
            cursor.addRow(new Object[]{projection[0].equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? "Garage" : 7L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            writes.add("insert");
            // The new row's URI is the insert URI with 8 appended.
            return Uri.withAppendedPath(uri, "8");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            writes.add("update");
            // Reports one changed row for any update.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The geocoder's answer for any point: Akwa, Douala, Cameroon. */
    @Implements(Geocoder.class)
    public static class DoualaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Latitude, longitude and max are ignored: every lookup gets this single address in
            // the default locale.
            Address address = new Address(Locale.getDefault());
            address.setCountryCode("CM");
            address.setLocality("Douala");
            address.setSubLocality("Akwa");
            return Collections.singletonList(address);
        }
    }

    /** The device stands in Akwa, Douala (Cameroon), as the fused location and the geocoder answer. */
    private static void deviceInDouala() {
        // Only fine location is granted here; the coarse one is granted by allow where a test
        // needs it.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(4.0511);
        here.setLongitude(9.7679);
        here.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a last known fix.
        shadowOf((LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Answers the permission request the screen made last as the system does when the user allows it. */
    private static void allow(Activity activity, String... permissions) {
        // The request made last appears as a started intent, so its action is asserted before it
        // is answered.
        Intent request = Screens.nextStarted(activity);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Permissions are granted on the application first, so checks made while the result is
        // handled already see them.
        shadowOf(AppRun.app()).grantPermissions(permissions);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
        Screens.idle(Duration.ZERO);
    }

    private static void waitForPosition(Activity wizard) throws InterruptedException {
        // Polls until the draft holds a latitude; the message names what was awaited if it never
        // comes.
        AppRun.waitFor(() -> ((PublishReviewActivity2) wizard).getAvisUtilisateur().getLatitudeAvis() != null,
                "the device's position");
        // A further 200 ms of idle time after the position arrives, before the caller continues.
        Screens.idle(Duration.ofMillis(200));
    }
}
