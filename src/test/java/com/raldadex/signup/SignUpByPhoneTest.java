package com.raldadex.signup;

import android.app.Activity;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.globals.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 2: sign up by phone from the app's start, against the replacement server: welcome, phone choice, country
 * from the IP lookup, number confirmed, the code the server's SMS carried, user saved, on to the profile step.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpByPhoneTest {

    @Test
    public void signUpByPhoneReachesTheProfileStepWithTheUserSaved() throws Exception {
        Activity activity = SignUpSteps.signUpByPhone("699001122");

        Utilisateur saved = GlobalClass.loadUser(activity);
        assertNotNull(saved.getId());
        assertEquals("699001122", saved.getTelephoneUtilisateur());
        assertEquals("CM", saved.getCodePays());
    }
}
