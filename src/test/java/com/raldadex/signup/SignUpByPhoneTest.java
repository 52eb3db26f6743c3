package com.raldadex.signup;

import android.app.Activity;
import android.view.View;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.fragment.FragmentInscriptionEt3;
import com.raldadex.globals.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: sign up by phone from the app's start, against the replacement server: welcome, phone choice, country
 * from the IP lookup, number confirmed, the code the server's SMS carried, user saved, on to the profile step,
 * where a new start resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpByPhoneTest {

    @Test
    public void signUpByPhoneReachesTheProfileStepWithTheUserSaved() throws Exception {
        Activity activity = SignUpSteps.toCodeStep("699001122");
        View codeStep = SignUpSteps.fragment(activity, "step_two").getView();
        assertEquals(View.GONE, codeStep.findViewById(R.id.label1).getVisibility());
        assertEquals(View.GONE, codeStep.findViewById(R.id.button4).getVisibility());
        assertFalse(codeStep.findViewById(R.id.button3).isEnabled());
        Screens.idle(Duration.ofSeconds(51));
        assertEquals(View.VISIBLE, codeStep.findViewById(R.id.button4).getVisibility());
        SignUpSteps.confirmCode(activity);

        Utilisateur saved = GlobalClass.loadUser(activity);
        assertNotNull(saved.getId());
        assertEquals("699001122", saved.getTelephoneUtilisateur());
        assertEquals("CM", saved.getCodePays());

        // closed before the profile is saved: the next start resumes at the profile step
        Activity relaunched = AppRun.launch();
        assertTrue(SignUpSteps.fragment(relaunched, "step_zero") instanceof FragmentInscriptionEt3);
    }
}
