/*
 * Plain stand-in of com.google.android.gms.maps.GoogleMap (Google Maps for Android: the served play-services-maps 17+ has a
 * SupportMapFragment built on the androidx Fragment, which the support-28 FragmentManager of this
 * app cannot hold, and the map needs the Google Play services app, which the host lacks).
 * Draws nothing: it records the markers it is given and the camera moves it is told (animated or not), for runs and tests to read.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** The markers added so far, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The last camera move, or null. */
    public CameraUpdate getCamera() {
        return camera;
    }
}
