/*
 * Plain stand-in of com.firebase.ui.auth.IdpResponse (FirebaseUI Auth is served by no registry in a
 * version usable here): the sign-in screen's answer, taken from the result Intent that the run or
 * test hands in; null when there is no result Intent. The account itself is the one the run gives
 * to FirebaseAuth.setCurrentUser.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private final Intent resultIntent;

    private IdpResponse(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent != null ? new IdpResponse(resultIntent) : null;
    }
}
