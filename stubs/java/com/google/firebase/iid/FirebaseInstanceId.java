/*
 * Plain stand-in of com.google.firebase.iid.FirebaseInstanceId. The served Firebase artifacts are androidx-era only (firebase-common 18,
 * messaging/iid 20, analytics 17): they need play-services-basement 17+ and androidx, which clash
 * with the support-28 / gms-16 set this app is built on. No Firebase service is reached.
 * getToken gives the token a run or test set with setToken, else null (no token is made up).
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** For runs and tests: the token the messaging service would have issued. */
    public void setToken(String token) {
        this.token = token;
    }
}
