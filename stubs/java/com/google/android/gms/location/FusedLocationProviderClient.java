/*
 * Plain stand-in of com.google.android.gms.location.FusedLocationProviderClient (play-services-location) for the
 * Google Play services app, which the host lacks. The fused position is answered from Android's own
 * LocationManager (LocationServices.lastKnownLocation). Only the member the app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** A completed task holding the last known position, or null when the device has none. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.lastKnownLocation(context));
    }
}
