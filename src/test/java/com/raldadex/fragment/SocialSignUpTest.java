/*
 * Runs a first-time sign-up through a social account from the app's launch. Launching without
 * signing a user in lands on InscriptionActivity, and the test moves to the step holding the
 * sign-in button. It answers the sign-in request with a FirebaseUser installed on FirebaseAuth. It
 * then checks that the flow reaches step three with the user saved locally from that account's
 * uid, email and display name.
 */
package com.raldadex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.activity.InscriptionActivity;
import com.raldadex.globals.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: sign up with a social account, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignUpTest {

    @Test
    public void socialSignInCreatesTheUserAndGoesToStepThree() throws Exception {
        AppRun.serve();
        Activity inscription = AppRun.launch();
        assertEquals(InscriptionActivity.class, inscription.getClass());

        // The wait needs both the step_zero_un fragment and its inflated sign-in button before the
        // button is clicked.
        inscription.findViewById(R.id.btn_next).performClick();
        AppRun.waitFor(() -> inscription.getFragmentManager().findFragmentByTag("step_zero_un") != null
                && inscription.findViewById(R.id.sign_in_button) != null, "step 0-1");
        inscription.findViewById(R.id.sign_in_button).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(inscription).getNextStartedActivityForResult();
        // The sign-in request must carry AuthUI's sign-in action, captured so it can be answered
        // with RESULT_OK.
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());
        // what the sign-in screen gives back
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("google-uid-4", "Nadia Social",
                "nadia@mail.example", Uri.parse("http://127.0.0.1/photo.jpg"), true, "token",
                Collections.emptyList()));
        // The current user is already installed when RESULT_OK arrives; its provider list is empty
        // here.
        shadowOf(inscription).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());

        // Reaching step_three means the sign-up finished, and the saved user must carry the
        // display name as its pseudo.
        AppRun.waitFor(() -> inscription.getFragmentManager().findFragmentByTag("step_three") != null,
                "step three");
        Utilisateur saved = GlobalClass.loadUser(inscription);
        assertNotNull(saved);
        assertEquals("google-uid-4", saved.getUid());
        assertEquals("nadia@mail.example", saved.getEmail());
        assertEquals("Nadia Social", saved.getPseudoUtilisateur());
    }
}
