/*
 * Plain stand-in of com.google.firebase.auth.FirebaseAuth (Firebase Auth is served by no registry).
 * It signs nobody in by itself: the current user is the one a run or test hands in through
 * setCurrentUser (what the sign-in screen would have produced), and AuthUI.signOut clears it.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** For runs and tests: the account the sign-in gave (null when signed out). */
    public void setCurrentUser(FirebaseUser user) {
        this.currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
