/*
 * Holds only the phone number of an incoming call, in a package-private field with a getter and
 * setter.
 */
package com.raldadex.entities;

public class IncommingCall {
    String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
