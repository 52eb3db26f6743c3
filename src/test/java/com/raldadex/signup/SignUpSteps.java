package com.raldadex.signup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the sign-up tests: the steps of InscriptionActivity are (android.app) fragments found by tag. */
final class SignUpSteps {

    private SignUpSteps() {
    }

    static Fragment fragment(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity activity, String tag, int id) {
        Fragment fragment = fragment(activity, tag);
        assertNotNull("no fragment " + tag, fragment);
        return (V) fragment.getView().findViewById(id);
    }

    static void click(Activity activity, String tag, int id) {
        View view = view(activity, tag, id);
        view.performClick();
        Screens.idle(Duration.ZERO);
    }

    /** A button of the AlertDialog that a DialogFragment shows under the given tag. */
    static Button button(Activity activity, String dialogTag, int which) {
        DialogFragment dialog = (DialogFragment) fragment(activity, dialogTag);
        assertNotNull("no dialog " + dialogTag, dialog);
        return ((AlertDialog) dialog.getDialog()).getButton(which);
    }

    /** The message of the AlertDialog that a DialogFragment shows under the given tag. */
    static String message(Activity activity, String dialogTag) {
        DialogFragment dialog = (DialogFragment) fragment(activity, dialogTag);
        assertNotNull("no dialog " + dialogTag, dialog);
        return shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString();
    }

    /**
     * Signs up by phone through the screens, from the app's start to the profile step: welcome, phone choice,
     * country from the IP lookup, number confirmed, the code the server's SMS carried typed in, storage allowed.
     */
    static Activity signUpByPhone(String number) throws Exception {
        return confirmCode(toCodeStep(number));
    }

    /** At the code step: the code the server's SMS carried typed in, the button labelled "Confirm" tapped. */
    static Activity confirmCode(Activity activity) throws Exception {
        SignUpSteps.<EditText>view(activity, "step_two", R.id.editText).setText(AppRun.server.registrationCode(
                registrationRequest(activity).getId()));
        ArrayList<View> confirm = new ArrayList<>();
        fragment(activity, "step_two").getView().findViewsWithText(confirm, activity.getString(R.string.label_confirm),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, confirm.size());
        confirm.get(0).performClick();
        Screens.idle(Duration.ZERO);
        grant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.waitFor(() -> fragment(activity, "step_three") != null, "the profile step");
        return activity;
    }

    /** From the app's start to the code step, the number confirmed with the country of the IP lookup. */
    static Activity toCodeStep(String number) throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        click(activity, "step_zero", R.id.btn_next);
        click(activity, "step_zero_un", R.id.next_step_button);
        TextView country = view(activity, "step_one", R.id.text_country);
        AppRun.waitFor(() -> country.getText().toString().equals("Cameroon"), "the country of the IP lookup");

        SignUpSteps.<EditText>view(activity, "step_one", R.id.phone_number_field).setText(number);
        click(activity, "step_one", R.id.sign_in_button);
        button(activity, "ConfirmDialogFragment", DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> fragment(activity, "step_two") != null, "the code step");
        return activity;
    }

    static RequeteInscription registrationRequest(Activity activity) {
        return (RequeteInscription) fragment(activity, "step_two").getArguments().getSerializable("registration_request");
    }

    /** Answers the permission request the screen made last as the system does when the user allows it. */
    static void grant(Activity activity, String permission) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no permission asked", request);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(AppRun.app()).grantPermissions(permission);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        Screens.idle(Duration.ZERO);
    }
}
