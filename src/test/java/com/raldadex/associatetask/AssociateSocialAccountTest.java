/*
 * Drives the screen that links a phone-registered account to a Google sign-in, under Robolectric,
 * starting from the app's launch. Each test signs a phone user in and opens the screen from the
 * account tab. It then fakes the sign-in screen's answer by installing a FirebaseUser on
 * FirebaseAuth and delivering RESULT_OK. The outcome is read from what the screen leaves behind:
 * the post-associate status preference, the user saved through GlobalClass, the dialogs in the
 * fragment manager, and whether FirebaseAuth still holds a user. The @Before reset and the @After
 * sign-out keep state set by one test out of the next.
 */
package com.raldadex.associatetask;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.datasource.Repository;
import com.raldadex.datasource.local.LocalDataSource;
import com.raldadex.datasource.remote.RemoteDataSource;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: link the phone account to a social login, from the app's start through the account tab. */
@RunWith(RobolectricTestRunner.class)
public class AssociateSocialAccountTest {

    /** The data sources keep the first Application they were given; each test has its own. */
    @Before
    public void forgetSources() throws Exception {
        // Each of the three classes holds a static field named instance. Setting it to null
        // through reflection drops the object an earlier test left there, so later use in this
        // test cannot reach the previous test's Application.
        for (Class<?> c : new Class<?>[]{Repository.class, RemoteDataSource.class, LocalDataSource.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void signOut() {
        // Clears the user that signIn installed on FirebaseAuth, so the next test starts with no
        // current user.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void phoneAccountLinkedToGoogleSignIn() throws Exception {
        // The phone user is kept so its server id can be compared after linking: the link must
        // keep that id and only add the social uid and email.
        Utilisateur phoneUser = AppRun.signedIn("677001901");
        Activity screen = associateScreen();

        signIn(screen, "google-uid-19", "linked@mail.example", Uri.parse("http://127.0.0.1/p.jpg"));
        // The status preference reaching "FINISHED" marks the end of the background association.
        // Polling for it avoids guessing a delay, and the idle call that follows lets the screen
        // settle before the dialog checks.
        AppRun.waitFor(() -> "FINISHED".equals(screen.getSharedPreferences("PREF_POST_ASSOCIATE_FILE",
                Context.MODE_PRIVATE).getString("PREF_POST_ASSOCIATE_STATUS", "")), "the association");
        Screens.idle(Duration.ZERO);

        Utilisateur saved = GlobalClass.loadUser(screen);
        assertEquals(phoneUser.getId(), saved.getId());
        assertEquals("google-uid-19", saved.getUid());
        assertEquals("linked@mail.example", saved.getEmail());
        // Neither the message dialog nor the progress dialog may remain after a link that worked.
        assertNull("no dialog after a link that worked", screen.getFragmentManager().findFragmentByTag("OkDialogFragment"));
        assertNull(screen.getFragmentManager().findFragmentByTag("TaskInProgressDialog"));
        // Unlike the refused case below, the social sign-in stays active after a successful link.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void socialAccountOfAnotherUserIsRefusedWithItsOwnMessage() throws Exception {
        // another person signed up with this Google account
        AppRun.serve();
        // A separate user is registered with this Google uid and email directly through
        // WebServices, so the server already owns that social account when the phone user tries to
        // link it.
        new WebServices(AppRun.app()).registerWithSocialAccount("taken@mail.example", "google-uid-taken",
                "", "Autre", AppRun.extraData());
        // This phone user is the one that tries to take the uid registered just above.
        AppRun.signedIn("677001902");
        Activity screen = associateScreen();

        signIn(screen, "google-uid-taken", "taken@mail.example", null);
        AppRun.waitFor(() -> screen.getFragmentManager().findFragmentByTag("OkDialogFragment") != null,
                "the error dialog");
        Screens.idle(Duration.ZERO);

        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("OkDialogFragment");
        // The expected text comes from the same string resource with the conflicting email
        // formatted in. That checks for the specific already-used message, read from the dialog's
        // "message" argument, rather than any error.
        assertEquals(screen.getString(R.string.error_account_already_used_email, "taken@mail.example"),
                dialog.getArguments().getString("message"));
        // A refused link signs out of the social account and leaves no uid on the locally saved
        // user.
        assertNull("signed out of the refused account", FirebaseAuth.getInstance().getCurrentUser());
        assertNull(GlobalClass.loadUser(screen).getUid());
    }

    @Test
    public void serverOutOfReachShowsTheNetworkError() throws Exception {
        AppRun.signedIn("677001903");
        Activity screen = associateScreen();
        int closedPort;
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // nothing listening there. Requests sent to serverProvider then fail to connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // commit writes synchronously, so the closed address is stored before Continue starts any
        // request.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("serverProvider", "127.0.0.1:" + closedPort).commit();

        signIn(screen, "google-uid-903", "down@mail.example", Uri.parse("http://127.0.0.1/p.jpg"));
        AppRun.waitFor(() -> screen.getFragmentManager().findFragmentByTag("OkDialogFragment") != null,
                "the error dialog");
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("OkDialogFragment");
        // An unreachable server must map to the no-network string, not the already-used message.
        assertEquals(screen.getString(R.string.error_no_network), dialog.getArguments().getString("message"));
    }

    /** From the app's start: the account tab, then its row "link to a social account". */
    private static Activity associateScreen() throws Exception {
        Activity main = AppRun.launch();
        AppRun.accountRow(main, 5).performClick();
        Activity screen = AppRun.follow(main);
        // Fails at once if the row opens a different screen.
        assertEquals(AssociateNumberToSocialAccountActivity.class, screen.getClass());
        return screen;
    }

    /** Continue opens the sign-in screen, which hands back this Google account (with or without a photo). */
    private static void signIn(Activity screen, String uid, String email, Uri photo) {
        // Continue must start an activity for a result. The captured intent is answered later so
        // the result reaches the same request.
        screen.findViewById(R.id.btn_continue).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Only the provider id and email are overridden; the FirebaseUser below receives this
        // object as its single provider entry.
        UserInfo google = new UserInfo() {
            public String getProviderId() {
                return "google.com";
            }

            public String getEmail() {
                return email;
            }
        };
        // The current user is set before the result is delivered, so it is already in place when
        // the screen handles RESULT_OK.
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uid, "Social", email,
                photo, true, "token", Collections.singletonList(google)));
        // The empty Intent carries no extras; only the result code and the current user matter
        // here.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
    }
}
