/*
 * Plain stand-in of com.google.android.gms.location.FusedLocationProviderApi (play-services-location) for the
 * Google Play services app, which the host lacks. Only the member the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    /** The best last known position, or null when the device has none. */
    Location getLastLocation(GoogleApiClient client);
}
