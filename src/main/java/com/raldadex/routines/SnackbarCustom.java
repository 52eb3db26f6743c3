package com.raldadex.routines;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows the wizard steps' messages in a Snackbar and keeps the last one, so a step can dismiss it
 * when the user moves on.
 */
public class SnackbarCustom {

    private static Snackbar snackbar;

    /**
     * Shows text on the given view; without a view, on the activity's content view. duration is a
     * Snackbar length (LENGTH_LONG, LENGTH_SHORT...).
     */
    public static void showSnackbar(Activity activity, View view, String text, int duration) {
        if (view == null && activity != null)
            view = activity.findViewById(android.R.id.content);
        if (view == null)
            return;
        snackbar = Snackbar.make(view, text, duration);
        snackbar.show();
    }

    /**
     * The last Snackbar shown, or null when none was shown yet.
     */
    public static Snackbar getSnackbar() {
        return snackbar;
    }
}
