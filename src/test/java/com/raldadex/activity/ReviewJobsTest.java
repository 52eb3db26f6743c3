/*
 * Runs the review-writing flows from the app's launch: the quick review from a provider's detail,
 * the wizard opened from my reviews or my drafts, listing and deleting one's own reviews, and
 * rules on phones, the can-publish flag and an unknown business name. Reviews live in the local
 * AvisUtilisateur table with a state string. The tests expect "1" right after publishing, "2" for
 * a draft and "0" once UploadService has sent the review. runUpload starts the queued upload by
 * hand, and assertPublished relaunches the app to read the result back from the server. Helpers
 * chain as accountRow or newDraftWizard, then next and pick per step, then saveDraft or
 * finishFromCity.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.globals.GlobalClass;
import com.raldadex.fragment.FragmentUpdatedServiceProviders;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.routines.WebServices;
import com.raldadex.service.UploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-15: quick review, review wizard, my reviews, my drafts, and their upload, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    /**
     * The app's DAO session and bus outlive a test in the same JVM: each test starts with no stored review, and
     * with no wizard a former test left registered.
     */
    @Before
    public void noStoredReviews() {
        RaldadexApplication.getDaoSession().getAvisUtilisateurDao().deleteAll();
        AppRun.freshBus();
    }

    @Test
    public void quickReviewPublished() throws Exception {
        Utilisateur user = AppRun.signedIn("677001301");
        // The provider is put on the server directly, so it is listed among the recently updated
        // providers when the app launches.
        long spId = seedProvider(user, "Garage Bonaberi");

        Activity detail = openProvider(AppRun.launch(), spId);
        Activity quick = writeReview(detail);
        assertEquals(ActivityQuickComment.class, quick.getClass());

        ((RatingBar) quick.findViewById(R.id.rating_bar_profession)).setRating(4);
        ((EditText) quick.findViewById(R.id.review_editText_content)).setText("Travail soigné, rapide");
        // Publishing stores the review locally in state "1" and queues its upload. Nothing reaches
        // the server yet.
        quick.findViewById(R.id.action_publish_review).performClick();
        AvisUtilisateur stored = stored("Garage Bonaberi");
        assertEquals("1", stored.getEtatAvis());

        runUpload(stored);
        assertPublished(spId, "Travail soigné, rapide");
    }

    @Test
    public void wizardFinishedAndPublished() throws Exception {
        AppRun.signedIn("677001302");
        // Account row 1 opens my reviews, whose add button leads to the wizard.
        Activity myReviews = accountRow(1);
        assertEquals(MyReviewActivityv2.class, myReviews.getClass());
        myReviews.findViewById(R.id.btn_add_review).performClick();
        Activity wizard = AppRun.follow(myReviews);
        assertEquals(PublishReviewActivity2.class, wizard.getClass());

        ((EditText) wizard.findViewById(R.id.nameEditText)).setText("Pressing Akwa");
        // One step after the name, the wizard reaches the town step that finishFromCity starts
        // from.
        next(wizard);
        finishFromCity(wizard, "Chemises impeccables");

        AvisUtilisateur stored = stored("Pressing Akwa");
        assertEquals("1", stored.getEtatAvis());
        runUpload(stored);
        // The third phone typed in the wizard, "655 77 88 99", must show on the detail as "+237 6
        // 55 77 88 99".
        assertTrue(Screens.texts(assertPublished(null, "Chemises impeccables")).contains("+237 6 55 77 88 99"));
    }

    @Test
    public void draftSavedAndReopenedInEdit() throws Exception {
        AppRun.signedIn("677001303");
        Activity wizard = newDraftWizard("Salon Bonapriso");
        // Up on an unfinished wizard shows a leave dialog, held as a framework fragment tagged
        // "TAG", whose message mentions a draft.
        wizard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Screens.idle(Duration.ZERO);
        android.app.DialogFragment leave = (android.app.DialogFragment) wizard.getFragmentManager().findFragmentByTag("TAG");
        assertTrue(shadowOf((AlertDialog) leave.getDialog()).getMessage().toString().contains("draft"));
        dialogButton(wizard, AlertDialog.BUTTON_POSITIVE);
        assertTrue(wizard.isFinishing());
        // Confirming saves the review in state "2", the draft state.
        assertEquals("2", stored("Salon Bonapriso").getEtatAvis());

        // Account row 2 opens my drafts, where the saved draft is the first row.
        Activity drafts = accountRow(2);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        Screens.tap(list, list.getChildAt(0), Duration.ofSeconds(1));
        Activity pager = AppRun.follow(drafts);
        assertEquals(MyReviewDetailWithPager.class, pager.getClass());
        // The pager's edit button reopens the wizard in edit mode with the stored name filled in.
        pager.findViewById(R.id.fabEditComent).performClick();
        Activity edit = AppRun.follow(pager);
        assertTrue(((PublishReviewActivity2) edit).isEditMode());
        assertEquals("Salon Bonapriso", ((EditText) edit.findViewById(R.id.nameEditText)).getText().toString());
    }

    @Test
    public void myReviewsListedAndOneDeleted() throws Exception {
        AppRun.signedIn("677001304");
        AvisUtilisateurDao dao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();
        // Three stored reviews: two with photos in states "0" and "1", and a draft in state "2".
        dao.insert(withPhoto(review("Boulangerie Deido", "0")));
        dao.insert(withPhoto(review("Quincaillerie Ndokoti", "1")));
        dao.insert(review("Brouillon Bali", "2"));

        Activity mine = accountRow(1);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        List<String> shown = Screens.texts(mine);
        // The list shows names with only the first letter capitalized. The draft, in state "2", is
        // not listed.
        assertTrue(shown.toString(), shown.contains("Boulangerie deido") && shown.contains("Quincaillerie ndokoti"));
        assertTrue(shown.toString(), !shown.contains("Brouillon bali"));

        // A long press starts the selection mode. The delete action is then called directly with a
        // null mode.
        Screens.longPress(list, list.getChildAt(0));
        ((MyReviewActivityv2) mine).onActionItemClicked(null, new RoboMenuItem(R.id.menu_cab_delete));
        Screens.idle(Duration.ZERO);
        dialogButton(mine, AlertDialog.BUTTON_POSITIVE);
        Screens.idle(Duration.ofSeconds(1));
        // Of the 3 stored rows, one listed review is deleted: 2 rows remain, and only one of them,
        // the non-draft, is still listed with an "Avis sur" comment.
        assertEquals(2, dao.count());
        assertEquals(1, Screens.texts(mine).stream().filter(t -> t.startsWith("Avis sur")).count());

        // The remaining row still opens its pager.
        Screens.tap(list, list.getChildAt(0), Duration.ofSeconds(1));
        Activity pager = AppRun.follow(mine);
        assertEquals(MyReviewDetailWithPager.class, pager.getClass());
    }

    // ------------------------------------------------------------------------------------------ rules

    @Test
    public void draftKeepsUnparsablePhonesAsEntered() throws Exception {
        AppRun.signedIn("677001305");
        Activity wizard = newDraftWizard("Cordonnier Akwa");
        next(wizard);
        wizard.findViewById(R.id.select_city_layout).performClick();
        pick(wizard);
        next(wizard);
        // This takes the other branch from the toggle_yes that finishFromCity uses, and it also
        // leads to the three phone fields.
        wizard.findViewById(R.id.toggle_no).performClick();
        Screens.idle(Duration.ZERO);
        ((EditText) wizard.findViewById(R.id.phone1EditText)).setText("6");
        ((EditText) wizard.findViewById(R.id.phone2EditText)).setText("699 11 22 33");
        ((EditText) wizard.findViewById(R.id.phone3EditText)).setText("8");
        saveDraft(wizard);

        AvisUtilisateur draft = stored("Cordonnier Akwa");
        // A phone that cannot be parsed is stored as typed, while "699 11 22 33" is stored as
        // +237699112233.
        assertEquals("6", draft.getTelephone1());
        assertEquals("+237699112233", draft.getTelephone2());
        assertEquals("8", draft.getTelephone3());
    }

    @Test
    public void publishingRefusedWhileCanPublishIsFalse() throws Exception {
        Utilisateur user = AppRun.signedIn("677001306");
        user.setCanPublish(false);
        // The flag is saved only in the local user, which the add button checks before starting
        // anything.
        GlobalClass.saveUser(user, AppRun.app());
        Activity myReviews = accountRow(1);
        myReviews.findViewById(R.id.btn_add_review).performClick();
        Screens.idle(Duration.ZERO);
        // No wizard starts. A toast with the cannot_publish text shows instead.
        assertNull(Screens.nextStarted(myReviews));
        assertEquals(myReviews.getString(R.string.cannot_publish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dontKnowNameGoesOnWithoutValidationAndPublishesANamelessProvider() throws Exception {
        AppRun.signedIn("677001307");
        Activity myReviews = accountRow(1);
        myReviews.findViewById(R.id.btn_add_review).performClick();
        Activity wizard = AppRun.follow(myReviews);
        wizard.findViewById(R.id.dontKnowButton).performClick();
        // "Don't know" moves on to the town step with no name check, leaving the review's name
        // null.
        Screens.idle(Duration.ofMillis(500));
        assertNotNull(wizard.findViewById(R.id.select_city_layout));
        assertNull(((PublishReviewActivity2) wizard).getAvisUtilisateur().getNomActivite());

        finishFromCity(wizard, "Sans enseigne");
        // The review is found by its null name. unique() gives null when there is no such row and
        // fails when there are several.
        runUpload(RaldadexApplication.getDaoSession().getAvisUtilisateurDao().queryBuilder()
                .where(AvisUtilisateurDao.Properties.NomActivite.isNull()).unique());

        // the nameless provider opens, with a quick review and its reviews
        Activity detail = assertPublished(null, "Sans enseigne");
        assertEquals(ActivityQuickComment.class, writeReview(detail).getClass());
        detail.findViewById(R.id.linear_comment).performClick();
        ServiceProviderReviewsActivity reviews = (ServiceProviderReviewsActivity) AppRun.follow(detail);
        // The nameless provider's reviews screen must list exactly this one review.
        AppRun.waitFor(() -> reviews.adapter.getItems().size() == 1, "its review");
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** A provider made on the server by a first review, as another user's wizard would leave it. */
    static long seedProvider(Utilisateur user, String name) {
        // Builds a 3-star review as the wizard would store it, with "seed-" plus the name as its
        // unique id.
        AvisUtilisateur review = new AvisUtilisateur();
        review.setNomActivite(name);
        review.setNombreEtoiles("3.0");
        review.setCommentaire("Bon accueil");
        review.setNomSecteurFr("Garagiste");
        review.setNomSecteurEn("Car mechanic");
        review.setVille("Douala");
        review.setPays("CM");
        review.setTelephone1("+237699112233");
        review.setDateEnregistrement(new Date());
        review.setUniqueUserReviewId("seed-" + name);
        ReviewIntermediaire out = VariousRoutines.toReviewIntermediaire(review);
        out.setIdUtilisateur(user.getId());
        // State "0" marks the review as already published when it is sent.
        out.setReviewState("0");
        // Publishing is synchronous and returns the server's id for the new provider.
        return new WebServices(AppRun.app()).publishReview(out, AppRun.extraData()).getIdServiceOnServer();
    }

    /** Taps the provider's row in the main screen's recently updated list and returns its detail screen. */
    static Activity openProvider(Activity main, Long spId) throws Exception {
        assertEquals(MainActivityTabs2.class, main.getClass());
        FragmentUpdatedServiceProviders list = null;
        // Keeps the last FragmentUpdatedServiceProviders among the main screen's support
        // fragments. If there is none, getView below throws.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentUpdatedServiceProviders) {
                list = (FragmentUpdatedServiceProviders) f;
            }
        }
        final RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // The adapter is set and filled asynchronously, so the wait needs an adapter with items
        // and at least one laid-out row.
        AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0,
                "recently updated providers");
        Screens.tap(rows, rows.getChildAt(0), Duration.ofSeconds(1));
        Intent opened = Screens.nextStarted(main);
        // A null spId skips the check. Otherwise the provider decoded from the row's intent must
        // have that id.
        assertTrue(spId == null || spId == new GsonFactory().fromString(opened.getStringExtra("service_provider_st"), ServiceProvider.class)
                .getId().longValue());
        Activity detail = Screens.start(opened);
        assertEquals(ServiceProviderDetailActivity.class, detail.getClass());
        return detail;
    }

    /** From the app's start to the account tab of the main screen, then a tap on one of its rows. */
    static Activity accountRow(int row) throws Exception {
        // Each call relaunches the app, so earlier screens are not reused.
        Activity main = AppRun.launch();
        AppRun.accountRow(main, row).performClick();
        return AppRun.follow(main);
    }

    /** From the app's start to a new review in the wizard, opened from my drafts, with the business's name typed. */
    static Activity newDraftWizard(String name) throws Exception {
        Activity drafts = accountRow(2);
        assertEquals(MyDraftActivity.class, drafts.getClass());
        // The drafts screen's floating button opens a new, empty wizard.
        drafts.findViewById(R.id.fab).performClick();
        Activity wizard = AppRun.follow(drafts);
        ((EditText) wizard.findViewById(R.id.nameEditText)).setText(name);
        return wizard;
    }

    /** Leaves the wizard by Up and saves the review as a draft. */
    static void saveDraft(Activity wizard) {
        // Up with unsaved input shows the leave dialog, and its positive button saves the draft.
        wizard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Screens.idle(Duration.ZERO);
        dialogButton(wizard, AlertDialog.BUTTON_POSITIVE);
    }

    /** The stored review of the given business. */
    static AvisUtilisateur stored(String name) {
        // Returns null when no review has that name and fails when several do.
        return RaldadexApplication.getDaoSession().getAvisUtilisateurDao().queryBuilder()
                .where(AvisUtilisateurDao.Properties.NomActivite.eq(name)).unique();
    }

    static AvisUtilisateur review(String name, String state) {
        AvisUtilisateur review = new AvisUtilisateur();
        // The name also serves as the unique id, so each name may be inserted only once per test.
        review.setUniqueUserReviewId(name);
        review.setNomActivite(name);
        review.setNombreEtoiles("4.0");
        // Each review's comment starts with "Avis sur", which the delete test counts on screen.
        review.setCommentaire("Avis sur " + name);
        review.setVille("Douala");
        review.setPays("CM");
        review.setNomSecteurEn("Bakery");
        review.setNomSecteurFr("Bakery");
        review.setTelephone1("+237699112233");
        review.setDateEnregistrement(new Date());
        review.setEtatAvis(state);
        return review;
    }

    /** With a photo, a tap on the review's row goes through the row photo's shared-element transition. */
    static AvisUtilisateur withPhoto(AvisUtilisateur review) {
        // The image is a plain file name built from the business name, not an uploaded blob.
        review.setImage(review.getNomActivite() + ".png");
        return review;
    }

    /** Presses a button of the confirm dialog the screen shows through its framework fragment manager. */
    static void dialogButton(Activity activity, int which) {
        // The confirm dialogs are framework DialogFragments tagged "TAG", not support ones. The
        // idle after the click lets the button's work run.
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG");
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        Screens.idle(Duration.ZERO);
    }

    /** The wizard's next button. */
    static void next(Activity wizard) {
        // The wizard library's next button. The 500 ms idle lets the step transition finish before
        // the next view lookup.
        wizard.findViewById(org.codepond.wizardroid.R.id.wizard_next_button).performClick();
        Screens.idle(Duration.ofMillis(500));
    }

    /** The wizard from its town step on: town and sector picked, three phones, five stars, the comment, finished. */
    static void finishFromCity(Activity wizard, String comment) throws Exception {
        // Opening the town picker starts a list screen for a result, which pick answers.
        wizard.findViewById(R.id.select_city_layout).performClick();
        pick(wizard);
        next(wizard);
        // Picks the yes branch, which shows the three phone fields.
        wizard.findViewById(R.id.toggle_yes).performClick();
        Screens.idle(Duration.ZERO);
        ((EditText) wizard.findViewById(R.id.phone1EditText)).setText("699 11 22 33");
        ((EditText) wizard.findViewById(R.id.phone2EditText)).setText("677 44 55 66");
        ((EditText) wizard.findViewById(R.id.phone3EditText)).setText("655 77 88 99");
        next(wizard);
        wizard.findViewById(R.id.sector_layout).performClick();
        pick(wizard);
        next(wizard);
        ((RatingBar) wizard.findViewById(R.id.ratingBar)).setRating(5);
        next(wizard);
        ((EditText) wizard.findViewById(R.id.commentEditText)).setText(comment);
        // The first next after the comment leaves the comment step, and the second finishes the
        // wizard, which must then be finishing.
        next(wizard);
        next(wizard);
        assertTrue(wizard.isFinishing());
    }

    /** Runs the list screen the wizard step started for a result, taps its first entry and hands the answer back. */
    static void pick(Activity wizard) throws Exception {
        Intent request = Screens.nextStarted(wizard);
        // The picker is started by hand from the requested intent, as the host does not run it.
        Activity picker = Screens.start(request);
        // The picker's list has no id known here, so the first RecyclerView in its view tree is
        // used.
        RecyclerView list = findRecycler(picker.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle(Duration.ZERO);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the wizard, which receives it as
        // onActivityResult for the same request.
        shadowOf(wizard).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.idle(Duration.ZERO);
    }

    /**
     * Depth-first search: returns the view itself, otherwise the first match among children in
     * order, and null when the tree holds none.
     */
    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the detail screen's speed dial and taps its "write a review" button. */
    private static Activity writeReview(Activity detail) throws Exception {
        ViewGroup dial = detail.findViewById(R.id.fab_speed_dial);
        // Child 1 of the speed dial opens it, and child 0 holds its items.
        dial.getChildAt(1).performClick();
        ViewGroup items = (ViewGroup) dial.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Items are matched by their English content description. Every item that matches is
            // clicked.
            if ("Write a review".contentEquals(items.getChildAt(i).getContentDescription())) {
                items.getChildAt(i).performClick();
            }
        }
        Screens.idle(Duration.ZERO);
        return AppRun.follow(detail);
    }

    /** Runs the service intent the screen started, as Android would, until the review is published. */
    private static void runUpload(AvisUtilisateur review) throws InterruptedException {
        Intent started = null;
        // Drains every started service and keeps the last UploadService intent whose "key" is
        // "upload_review". All other intents are dropped.
        for (Intent next; (next = shadowOf(AppRun.app()).getNextStartedService()) != null; ) {
            if (UploadService.class.getName().equals(next.getComponent().getClassName())
                    && "upload_review".equals(next.getStringExtra("key"))) {
                started = next;
            }
        }
        assertNotNull("upload_review not started", started);
        // The service is created and started with flags 0 and start id 1, as Android would start
        // it.
        Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        // counted in the table: refreshing the entity the service is writing could undo its change
        AppRun.waitFor(() -> RaldadexApplication.getDaoSession().getAvisUtilisateurDao().queryBuilder()
                .where(AvisUtilisateurDao.Properties.Id.eq(review.getId()), AvisUtilisateurDao.Properties.EtatAvis.eq("0"))
                .count() == 1, "review published");
    }

    /** The app started again lists the provider first among the recently updated, and its detail shows the review. */
    private static Activity assertPublished(Long spId, String comment) throws Exception {
        // A fresh launch makes the list come from the server again, so a stale screen cannot pass
        // the check.
        Activity detail = openProvider(AppRun.launch(), spId);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains(comment));
        return detail;
    }
}
