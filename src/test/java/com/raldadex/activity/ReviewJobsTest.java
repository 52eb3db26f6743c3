package com.raldadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.fragment.FragmentUpdatedServiceProviders;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.routines.WebServices;
import com.raldadex.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-15: quick review, review wizard, my reviews, my drafts, and their upload, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    @Test
    public void quickReviewPublished() throws Exception {
        Utilisateur user = AppRun.signedIn("677001301");
        long spId = seedProvider(user, "Garage Bonaberi");

        Activity detail = openProvider(AppRun.launch(), spId);
        detail.findViewById(R.id.fab_write_comment).performClick();
        Activity quick = AppRun.follow(detail);
        assertEquals(ActivityQuickComment.class, quick.getClass());

        ((RatingBar) quick.findViewById(R.id.rating_bar_profession)).setRating(4);
        ((EditText) quick.findViewById(R.id.review_editText_content)).setText("Travail soigné, rapide");
        quick.findViewById(R.id.action_publish_review).performClick();
        AvisUtilisateur stored = RaldadexApplication.getDaoSession().getAvisUtilisateurDao().loadAll().get(0);
        assertEquals("1", stored.getEtatAvis());

        runUpload(stored);
        ServiceProvider sp = new WebServices(AppRun.app()).getServiceProvider(AppRun.extraData(), spId);
        assertEquals(2, sp.getCommentCount().intValue());
        assertTrue(listed(spId));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** A provider made on the server by a first review, as another user's wizard would leave it. */
    private static long seedProvider(Utilisateur user, String name) {
        AvisUtilisateur review = new AvisUtilisateur();
        review.setNomActivite(name);
        review.setNombreEtoiles("3.0");
        review.setCommentaire("Bon accueil");
        review.setVille("Douala");
        review.setPays("CM");
        review.setTelephone1("+237699112233");
        review.setDateEnregistrement(new Date());
        review.setUniqueUserReviewId("seed-" + name);
        ReviewIntermediaire out = VariousRoutines.toReviewIntermediaire(review);
        out.setIdUtilisateur(user.getId());
        out.setReviewState("0");
        return new WebServices(AppRun.app()).publishReview(out, AppRun.extraData()).getIdServiceOnServer();
    }

    /** Taps the provider's row in the main screen's recently updated list and returns its detail screen. */
    private static Activity openProvider(Activity main, long spId) throws Exception {
        assertEquals(MainActivityTabs2.class, main.getClass());
        FragmentUpdatedServiceProviders list = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentUpdatedServiceProviders) {
                list = (FragmentUpdatedServiceProviders) f;
            }
        }
        final RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0,
                "recently updated providers");
        tap(rows, rows.getChildAt(0));
        Activity detail = AppRun.follow(main);
        assertEquals(ServiceProviderDetailActivity.class, detail.getClass());
        return detail;
    }

    private static void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(Duration.ofSeconds(1));
    }

    /** Runs the service intent the screen started, as Android would, until the review is published. */
    private static void runUpload(AvisUtilisateur review) throws InterruptedException {
        Intent started = shadowOf(AppRun.app()).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        AppRun.waitFor(() -> {
            RaldadexApplication.getDaoSession().getAvisUtilisateurDao().refresh(review);
            return "0".equals(review.getEtatAvis());
        }, "review published");
    }

    private static boolean listed(long spId) {
        ServiceProviders recent = new WebServices(AppRun.app()).getRecentlyUpdatedServiceProviders(AppRun.extraData(), null, 15);
        List<ServiceProvider> items = recent.getSps();
        return items != null && items.size() > 0 && spId == items.get(0).getId();
    }
}
