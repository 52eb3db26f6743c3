/*
 * Plain stand-in of com.google.android.gms.location.places.PlaceLikelihood (Google Places for Android: play-services-places is served by no registry in
 * a version beside gms 16, and it needs the Google Play services app, which the host lacks).
 * A place with the likelihood that the device is there.
 */
package com.google.android.gms.location.places;

public interface PlaceLikelihood {

    Place getPlace();

    float getLikelihood();
}
