/*
 * Plain stand-in of com.google.firebase.auth.GetTokenResult (Firebase Auth is served by no
 * registry): holds the user's id token.
 */
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
