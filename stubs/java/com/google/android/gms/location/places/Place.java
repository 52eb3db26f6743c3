/*
 * Plain stand-in of com.google.android.gms.location.places.Place (Google Places for Android: play-services-places is served by no registry in
 * a version beside gms 16, and it needs the Google Play services app, which the host lacks).
 * A place: its name and position.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    LatLng getLatLng();
}
