/*
 * Plain stand-in of com.google.android.gms.maps.OnMapReadyCallback (Google Maps for Android: the served play-services-maps 17+ has a
 * SupportMapFragment built on the androidx Fragment, which the support-28 FragmentManager of this
 * app cannot hold, and the map needs the Google Play services app, which the host lacks).
 * Receives the map of SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
