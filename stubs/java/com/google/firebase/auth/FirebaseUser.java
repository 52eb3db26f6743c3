/*
 * Plain stand-in of com.google.firebase.auth.FirebaseUser (Firebase Auth is served by no registry):
 * the signed-in account. The stand-in makes up no account: a run or test builds one with the
 * values the real sign-in would have given and hands it to FirebaseAuth.setCurrentUser.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final boolean emailVerified;
    private final String idToken;
    private final List<UserInfo> providerData;

    public FirebaseUser(String uid, String displayName, String email, Uri photoUrl, boolean emailVerified,
                        String idToken, List<? extends UserInfo> providerData) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.emailVerified = emailVerified;
        this.idToken = idToken;
        this.providerData = providerData != null
                ? Collections.unmodifiableList(new ArrayList<UserInfo>(providerData))
                : Collections.<UserInfo>emptyList();
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** A completed task holding the token this account was built with. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
