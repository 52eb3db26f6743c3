/*
 * Plain stand-in of com.google.android.gms.maps.CameraUpdate (Google Maps for Android: the served play-services-maps 17+ has a
 * SupportMapFragment built on the androidx Fragment, which the support-28 FragmentManager of this
 * app cannot hold, and the map needs the Google Play services app, which the host lacks).
 * A camera move: the target and zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
