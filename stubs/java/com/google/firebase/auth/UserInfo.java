/*
 * Plain stand-in of com.google.firebase.auth.UserInfo (Firebase Auth is served by no registry): the
 * profile one sign-in provider gives for the user.
 */
package com.google.firebase.auth;

public interface UserInfo {

    String getProviderId();

    String getEmail();
}
