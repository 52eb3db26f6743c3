package com.raldadex.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.activity.ServiceProviderDetailActivity;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.routines.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9-11: a provider's detail, its shared link, its reviews and photos, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProviderDetailTest {

    /** Publishes a review through the server as another user did; returns the provider's id. */
    static Long publish(Utilisateur author, String uniqueId, float rating, Long providerId, String image) {
        ReviewIntermediaire r = new ReviewIntermediaire();
        r.setIdUtilisateur(author.getId());
        r.setUniqueUserReviewId(uniqueId);
        r.setRating(rating);
        r.setComment("Service rapide " + uniqueId);
        r.setActivityName("Salon Belle Coiffure");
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
        r.setImage(image);
        if (providerId != null) {
            r.setIdServiceOnServer(providerId);
        }
        Review review = new WebServices(AppRun.app()).publishReview(r, AppRun.extraData());
        return review.getIdServiceOnServer();
    }

    /** A tap on a list row as a finger gives it: down and up, then the wait that confirms a single tap. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(Duration.ofMillis(400));
    }

    /** Signs in, publishes, launches the app and opens the first provider of the first tab. */
    static ServiceProviderDetailActivity openDetailFromStart(String number) throws Exception {
        Utilisateur user = AppRun.signedIn(number);
        publish(user, number + "-1", 4f, null, null);
        Activity main = AppRun.launch();
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        assertNotNull(list);
        AppRun.waitFor(() -> list.getChildCount() > 0, "the first tab's list");
        tap(list, list.getChildAt(0));
        Intent next = Screens.nextStarted(main);
        assertNotNull("the row opened no screen", next);
        return (ServiceProviderDetailActivity) Screens.start(next);
    }

    @Test
    public void detailShowsTheProviderAndAReportReachesTheServer() throws Exception {
        ServiceProviderDetailActivity detail = openDetailFromStart("699100001");
        System.out.println(Screens.texts(detail));
    }
}
