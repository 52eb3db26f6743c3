/*
 * Runs the provider detail screen and the screens it leads to end to end under Robolectric,
 * starting from the app's launch or from an intent built like the first tab's row. Each test signs
 * in its own phone number and publishes reviews straight to the test server through WebServices.
 * It then taps views and checks shown texts, started intents and the server console. Events and
 * reports reach the server only after runUploads hands the queued UploadService intents to
 * Robolectric. Helpers are shared as package-level statics, and each test starts on a new bus.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.globals.GlobalClass;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import org.robolectric.shadows.ShadowToast;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.routines.WebServices;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.ReportDBDao;
import com.raldadex.service.UploadService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-11: a provider's detail, its shared link, its reviews and photos, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProviderDetailJobsTest {

    @Before
    public void freshBus() {
        // A new bus per test keeps screens from an earlier test in the same JVM from receiving
        // this test's events.
        AppRun.freshBus();
    }

    /** Publishes a review through the server as another user did; returns the provider's id. */
    static Long publish(Utilisateur author, String uniqueId, float rating, Long providerId, String image) {
        // Every review gets 699112233 as its main number by default. The first test expects this
        // raw number as the call target and "+237 6 99 11 22 33" as the shown text.
        return publish(author, uniqueId, rating, providerId, image, "699112233");
    }

    /**
     * Every review names "Salon Belle Coiffure". Tests pass null as providerId for a provider's
     * first review, then pass the returned id for its later reviews.
     */
    static Long publish(Utilisateur author, String uniqueId, float rating, Long providerId, String image, String phone) {
        ReviewIntermediaire r = AppRun.review(author, uniqueId, "Salon Belle Coiffure", rating, providerId);
        // Adding uniqueId makes each review's comment differ from the others.
        r.setComment("Service rapide " + uniqueId);
        r.setPhoneNumber1(phone);
        r.setImage(image);
        // Publishing goes straight through the app's web client, so neither the review screens nor
        // the upload service take part.
        Review review = new WebServices(AppRun.app()).publishReview(r, AppRun.extraData());
        return review.getIdServiceOnServer();
    }

    /** The intent the first tab's row builds for the provider updated last (for the rule tests). */
    static Intent rowIntent() throws Exception {
        // Asks for up to 15 recently updated providers and keeps index 0, the same provider the
        // first tab lists first.
        com.appspot.raldadex_app_858.raldadex.model.ServiceProvider sp = new WebServices(AppRun.app())
                .getRecentlyUpdatedServiceProviders(AppRun.extraData(), "", 15).getSps().get(0);
        Intent detailIntent = new Intent(AppRun.app(), ServiceProviderDetailActivity.class);
        // The provider travels as Gson JSON under "service_provider_st". Other tests reuse this
        // extra for the reviews, photo and online screens by changing the intent's class.
        detailIntent.putExtra("service_provider_st", new com.google.api.client.json.gson.GsonFactory().toString(sp));
        return detailIntent;
    }

    /** Launches the app and opens the first provider of the first tab (the one updated last). */
    static ServiceProviderDetailActivity openDetailFromStart() throws Exception {
        Activity main = AppRun.launch();
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        assertNotNull(list);
        // The list fills in asynchronously, so the tap waits until the RecyclerView has laid out
        // at least one row.
        AppRun.waitFor(() -> list.getChildCount() > 0, "the first tab's list");
        Screens.tap(list, list.getChildAt(0), Duration.ofMillis(400));
        Intent next = Screens.nextStarted(main);
        assertNotNull("the row opened no screen", next);
        // The cast fails if the row opened a screen other than the detail one.
        return (ServiceProviderDetailActivity) Screens.start(next);
    }

    /** Runs the upload service for every intent the app started for it (the host runs none by itself). */
    static void runUploads() {
        Intent started;
        // Each getNextStartedService call removes one intent from the queue, so the loop ends once
        // every started service has been taken. Intents for other services are dropped.
        while ((started = shadowOf(AppRun.app()).getNextStartedService()) != null) {
            if (UploadService.class.getName().equals(started.getComponent().getClassName())) {
                // handleIntent runs the IntentService's work synchronously on the test thread, so
                // its server calls are done when this returns.
                Robolectric.buildIntentService(UploadService.class, started).create().handleIntent();
            }
        }
    }

    /** A photo uploaded as the app uploads one (multipart part uploadedFile); returns its blob key. */
    static String uploadImage() throws Exception {
        // Each upload asks the server for a fresh blob upload URL first.
        String url = new WebServices(AppRun.app()).getProfileUploadUrl().getBlobUrl();
        // A blank 40x30 bitmap is enough: the image's content is never checked, only that the
        // server stores it and returns a key.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadedFile", "photo.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build();
        // The call blocks. try-with-resources closes the response once the blobKey field has been
        // read from its JSON body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return new JSONObject(response.body().string()).getString("blobKey");
        }
    }

    /**
     * Scans the server's console lines for a substring. It is true on the first match and false
     * when the console is empty.
     */
    private static boolean consoleHas(String text) {
        for (String line : AppRun.server.console()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailShowsTheProviderAndAReportReachesTheServer() throws Exception {
        // This is a new 4-star provider, so the detail must show the name in capitals, the
        // formatted main number and "4/5".
        publish(AppRun.signedIn("699100001"), "699100001-1", 4f, null, null);
        ServiceProviderDetailActivity detail = openDetailFromStart();
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains("SALON BELLE COIFFURE"));
        assertTrue(texts.toString(), texts.contains("+237 6 99 11 22 33"));
        assertTrue(texts.toString(), texts.contains("4/5"));

        // the view event went to the server
        runUploads();
        assertTrue(consoleHas("EVENT_SHOW_SP_DETAIL"));

        // report: menu, dialog, send
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_report_abuse));
        Screens.idle(Duration.ZERO);
        // The report dialog is whichever dialog was shown last after the menu item.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.gps_fault_checkbox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.fault_activity_edittext)).setText("moved to Bonanjo");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ZERO);
        runUploads();
        // The checked box and the typed text arrive in the report's JSON as "gps":true and
        // "other":"moved to Bonanjo".
        assertTrue(AppRun.server.console().toString(), consoleHas("\"other\":\"moved to Bonanjo\""));
        assertTrue(consoleHas("\"gps\":true"));
        // Once the upload has run, no locally stored report may remain in state "1".
        assertEquals(0, RaldadexApplication.getDaoSession().getReportDBDao().queryBuilder()
                .where(ReportDBDao.Properties.etat.eq("1")).count());

        // the call button calls the main number
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.imageButtonCall).performClick();
        Intent call = Screens.nextStarted(detail);
        assertNotNull("the call button did nothing", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:699112233", call.getDataString());
    }

    @Test
    public void sharedLinkOpensTheProvider() throws Exception {
        Utilisateur user = AppRun.signedIn("699100002");
        Long id = publish(user, "699100002-1", 5f, null, null);
        // The link carries the provider's server id in its id parameter, plus utm parameters.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.sharedetail.example/detail?id=" + id + "&utm_source=raldadex&utm_medium=share"));
        // Limiting resolution to the app's own package proves that the app declares a screen for
        // this link. The explicit class set next makes Screens.start open that screen.
        link.setPackage(AppRun.app().getPackageName());
        ResolveInfo resolved = AppRun.app().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen takes the shared link", resolved);
        link.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        Activity online = Screens.start(link);
        // The screen that takes the link starts the detail by itself, so the test waits until an
        // activity has been queued.
        AppRun.waitFor(() -> shadowOf(online).peekNextStartedActivity() != null, "the provider");
        Activity detail = AppRun.follow(online);
        assertTrue(Screens.texts(detail).contains("5/5"));
    }

    /**
     * Each row's rating is read from its first review.
     */
    private static float rating(UserReviews row) {
        return row.getReviews().get(0).getRating();
    }

    @Test
    public void reviewsAndPhotosOfAProvider() throws Exception {
        Utilisateur user = AppRun.signedIn("699100003");
        // The user's profile photo is a real uploaded blob. The updated user is saved locally so
        // the app shows "Ann" as the author.
        String photo = uploadImage();
        user.setPhotoProfilUtilisateur(photo);
        user.setPseudoUtilisateur("Ann");
        GlobalClass.saveUser(new WebServices(AppRun.app()).updateUser(user, AppRun.extraData()), AppRun.app());
        // The first review creates the provider, using the same photo.
        Long id = publish(user, "699100003-1", 5f, null, photo);
        // Ratings 2, 4, 3, 5, 1 follow the first review's 5. Only index 1 (rating 4) has no image,
        // so the provider has 6 reviews and 5 photos: the first review's photo plus four more.
        float[] ratings = {2f, 4f, 3f, 5f, 1f};
        for (int i = 0; i < ratings.length; i++) {
            publish(user, "699100003-" + (i + 2), ratings[i], id, i == 1 ? null : uploadImage());
        }
        ServiceProviderDetailActivity detail = openDetailFromStart();

        // all reviews, newest first, then sorted by rating
        detail.findViewById(R.id.linear_comment).performClick();
        final ServiceProviderReviewsActivity reviews = (ServiceProviderReviewsActivity) AppRun.follow(detail);
        // Newest first, so the last review published (rating 1) must come first.
        AppRun.waitFor(() -> reviews.adapter.getItems().size() == 6, "the reviews");
        assertEquals(1f, rating((UserReviews) reviews.adapter.getItems().get(0)), 0f);
        reviews.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_sort));
        Screens.idle(Duration.ZERO);
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the view with id 1 in the sort dialog. The list must then run from a 5-star
        // review down to the 1-star one at index 5.
        sort.findViewById(1).performClick();
        AppRun.waitFor(() -> reviews.adapter.getItems().size() == 6, "the sorted reviews");
        assertEquals(5f, rating((UserReviews) reviews.adapter.getItems().get(0)), 0f);
        assertEquals(1f, rating((UserReviews) reviews.adapter.getItems().get(5)), 0f);

        // an avatar opens the author's profile in view mode, whose photo opens the photo
        RecyclerView list = reviews.findViewById(R.id.list_reviews);
        // All six reviews are by Ann, so any row's avatar opens her profile.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_avatar).performClick();
        Activity profile = AppRun.follow(reviews);
        assertTrue(Screens.texts(profile).contains("Ann"));
        profile.findViewById(R.id.image_view_profil).performClick();
        Activity photoScreen = AppRun.follow(profile);
        assertEquals(ActivityDisplayReviewImage.class, photoScreen.getClass());

        // photo reviews: the strip's header (5 images or more), a cell, then the pager
        Screens.idle(Duration.ofMillis(600));
        RecyclerView strip = detail.findViewById(R.id.my_recycler_view);
        // With 5 photos the strip's first cell is the header, which opens the photo reviews
        // screen.
        Screens.tap(strip, strip.getChildAt(0), Duration.ofMillis(400));
        final ServiceProviderReviewsImageActivity photos = (ServiceProviderReviewsImageActivity) AppRun.follow(detail);
        final RecyclerView grid = photos.findViewById(R.id.fusi_recycler_view);
        AppRun.waitFor(() -> grid.getChildCount() >= 5, "the photo reviews");
        // Tapping grid cell 1 must open the pager at item 1.
        Screens.tap(grid, grid.getChildAt(1), Duration.ofMillis(400));
        final ActivityDisplayImagePager pager = (ActivityDisplayImagePager) AppRun.follow(photos);
        assertEquals(1, pager.viewPager.getCurrentItem());
        pager.viewPager.setCurrentItem(2);
        assertTrue(Screens.texts(pager).toString(), Screens.texts(pager).get(Screens.texts(pager).size() - 1).startsWith("Added on"));

        // share the image shown, once loaded
        final ImageView shown = (ImageView) pager.viewPager.findViewWithTag(pager.imageUrls.get(2));
        // Waits at most 50 rounds of 200 ms idle plus 50 ms sleep, about 12.5 s, for the image to
        // become a BitmapDrawable before sharing.
        for (int i = 0; i < 50 && !(shown.getDrawable() instanceof BitmapDrawable); i++) {
            Screens.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_partager));
        // The share goes through a chooser, so the image intent is read from its EXTRA_INTENT.
        Intent chooser = Screens.nextStarted(pager);
        assertNotNull("nothing shared", chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** With 5 images or more the strip starts with the photo-reviews entry: an image still opens itself. */
    @Test
    public void imageOfAStripWithItsHeaderOpensAtItsOwnIndex() throws Exception {
        Utilisateur user = AppRun.signedIn("699100004");
        // Five reviews, each with an image, make five photos, enough for the strip to start with
        // its header.
        Long id = publish(user, "699100004-1", 3f, null, uploadImage());
        for (int i = 2; i <= 5; i++) {
            publish(user, "699100004-" + i, 3f, id, uploadImage());
        }
        ServiceProviderDetailActivity detail = (ServiceProviderDetailActivity) Screens.start(rowIntent());
        Screens.idle(Duration.ofMillis(600));
        RecyclerView strip = detail.findViewById(R.id.my_recycler_view);
        // Strip cell 1 is the first image after the header. Its pager index must be 0, so the
        // header's position is not counted.
        Screens.tap(strip, strip.getChildAt(1), Duration.ofMillis(400));
        Intent pager = Screens.nextStarted(detail);
        assertEquals(ActivityDisplayImagePager.class.getName(), pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("selected_item", -1));
    }

    /** Turned while showing reviews, the screen keeps them (the retained fragment holds them). */
    @Test
    public void reviewsOfAProviderSurviveARotation() throws Exception {
        Utilisateur user = AppRun.signedIn("699100005");
        Long id = publish(user, "699100005-1", 3f, null, uploadImage());
        publish(user, "699100005-2", 4f, id, uploadImage());
        Intent intent = new Intent(AppRun.app(), ServiceProviderReviewsActivity.class);
        // The reviews screen is built directly from the provider's JSON, without passing through
        // the detail.
        intent.putExtra("service_provider_st", rowIntent().getStringExtra("service_provider_st"));
        ActivityController<ServiceProviderReviewsActivity> controller =
                Robolectric.buildActivity(ServiceProviderReviewsActivity.class, intent).setup();
        AppRun.waitFor(() -> controller.get().adapter.getItems().size() == 2, "the reviews");
        // The landscape configuration is applied before recreate, so the activity is rebuilt as on
        // a real rotation.
        controller.configurationChange(landscape());
        controller.recreate();
        Screens.idle(Duration.ZERO);
        assertEquals(2, controller.get().adapter.getItems().size());

        // The same intent, now pointed at the photo reviews screen, must also keep its two items.
        // Both reviews carry an image.
        intent.setClass(AppRun.app(), ServiceProviderReviewsImageActivity.class);
        ActivityController<ServiceProviderReviewsImageActivity> photos =
                Robolectric.buildActivity(ServiceProviderReviewsImageActivity.class, intent).setup();
        AppRun.waitFor(() -> photos.get().adapter.getItems().size() == 2, "the photo reviews");
        photos.configurationChange(landscape());
        photos.recreate();
        Screens.idle(Duration.ZERO);
        assertEquals(2, photos.get().adapter.getItems().size());
    }

    private static android.content.res.Configuration landscape() {
        // Copies the current configuration so only the orientation changes.
        android.content.res.Configuration c = new android.content.res.Configuration(AppRun.app().getResources().getConfiguration());
        c.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        return c;
    }

    /** A phone row's own call button calls that row's number; the comment icon opens all reviews. */
    @Test
    public void phoneRowCallButtonAndCommentIcon() throws Exception {
        Utilisateur user = AppRun.signedIn("699100006");
        Long id = publish(user, "699100006-1", 3f, null, null);
        // The second review adds 677445566, which shows as a second phone row at child 1 of the
        // phones layout.
        publish(user, "699100006-2", 4f, id, null, "677445566");
        ServiceProviderDetailActivity detail = (ServiceProviderDetailActivity) Screens.start(rowIntent());
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        LinearLayout phones = detail.findViewById(R.id.linearLayout);
        phones.getChildAt(1).findViewById(R.id.imageButtonCallNumber).performClick();
        Intent call = Screens.nextStarted(detail);
        assertNotNull("the row's call button did nothing", call);
        // The detail screen's row dials the raw number as typed.
        assertEquals("tel:677445566", call.getDataString());

        detail.findViewById(R.id.imageViewCommentIcon).performClick();
        Intent reviews = Screens.nextStarted(detail);
        assertNotNull("the comment icon did nothing", reviews);
        assertEquals(ServiceProviderReviewsActivity.class.getName(), reviews.getComponent().getClassName());

        // The online screen reads the same provider extra. Its row must dial the number with the
        // +237 prefix.
        Activity online = Screens.start(rowIntent().setClass(AppRun.app(), ServiceProviderDetailOnlineActivity.class));
        ((LinearLayout) online.findViewById(R.id.linear_layout)).getChildAt(1)
                .findViewById(R.id.imageButton_call_number).performClick();
        call = Screens.nextStarted(online);
        assertNotNull("the online screen's row call button did nothing", call);
        assertEquals("tel:+237677445566", call.getDataString());
    }

    /** Once the call permission is granted the screen says so, not the contacts text. */
    @Test
    public void grantedCallPermissionIsNotTakenForContacts() throws Exception {
        publish(AppRun.signedIn("699100007"), "699100007-1", 3f, null, null);
        ServiceProviderDetailActivity detail = (ServiceProviderDetailActivity) Screens.start(rowIntent());
        // The permission result is fed in directly with request code 10 and a grant. The latest
        // toast must not be the contacts permission text.
        detail.onRequestPermissionsResult(10, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertNotEquals(detail.getString(R.string.add_contact_permission), ShadowToast.getTextOfLatestToast());
    }
}
