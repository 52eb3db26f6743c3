package com.raldadex.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.raldadex.AppRun;
import com.raldadex.Screens;

import java.time.Duration;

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
