/*
 * Plain stand-in of com.google.android.gms.location.places.PlaceFilter (Google Places for Android: play-services-places is served by no registry in
 * a version beside gms 16, and it needs the Google Play services app, which the host lacks).
 * Filter of a current-place request (no criteria are kept).
 */
package com.google.android.gms.location.places;

public class PlaceFilter {
}
