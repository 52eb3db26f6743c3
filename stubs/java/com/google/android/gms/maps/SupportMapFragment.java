/*
 * Plain stand-in of com.google.android.gms.maps.SupportMapFragment (Google Maps for Android: the served play-services-maps 17+ has a
 * SupportMapFragment built on the androidx Fragment, which the support-28 FragmentManager of this
 * app cannot hold, and the map needs the Google Play services app, which the host lacks).
 * A support Fragment showing an empty view in place of the map; getMapAsync hands the callback, on the main thread, this fragment's GoogleMap stand-in.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
