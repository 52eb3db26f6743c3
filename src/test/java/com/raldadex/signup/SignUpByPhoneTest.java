package com.raldadex.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.activity.InscriptionActivity;
import com.raldadex.fragment.FragmentInscriptionEt2;
import com.raldadex.fragment.FragmentInscriptionEt3;
import com.raldadex.globals.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: sign up by phone from the app's start, against the replacement server: welcome, phone choice, country
 * from the IP lookup, number confirmed, code from the SMS the server "sent", user saved, on to the profile step.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpByPhoneTest {

    @Test
    public void signUpWithTheCodeOfTheSms() throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        assertEquals(InscriptionActivity.class, activity.getClass());

        SignUpSteps.click(activity, "step_zero", R.id.btn_next);
        SignUpSteps.click(activity, "step_zero_un", R.id.next_step_button);
        TextView country = SignUpSteps.view(activity, "step_one", R.id.text_country);
        AppRun.waitFor(() -> country.getText().toString().equals("Cameroon"), "the country of the IP lookup");

        SignUpSteps.<EditText>view(activity, "step_one", R.id.phone_number_field).setText("699001122");
        SignUpSteps.click(activity, "step_one", R.id.sign_in_button);
        SignUpSteps.button(activity, "ConfirmDialogFragment", DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> SignUpSteps.fragment(activity, "step_two") != null, "the code step");

        RequeteInscription request = (RequeteInscription) SignUpSteps.fragment(activity, "step_two").getArguments()
                .getSerializable("registration_request");
        SignUpSteps.<EditText>view(activity, "step_two", R.id.editText)
                .setText(AppRun.server.registrationCode(request.getId()));
        SignUpSteps.click(activity, "step_two", R.id.button3);
        SignUpSteps.grant(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.waitFor(() -> SignUpSteps.fragment(activity, "step_three") != null, "the profile step");

        Utilisateur saved = GlobalClass.loadUser(activity);
        assertEquals("699001122", saved.getTelephoneUtilisateur());
        assertEquals("CM", saved.getCodePays());
    }
}
