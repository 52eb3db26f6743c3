/*
 * Plain stand-in of com.google.android.gms.location.places.PlaceLikelihoodBuffer (Google Places for Android: play-services-places is served by no registry in
 * a version beside gms 16, and it needs the Google Play services app, which the host lacks).
 * The result of a current-place request: the likely places and the request status.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaceLikelihoodBuffer implements Result, Iterable<PlaceLikelihood> {

    private final Status status;
    private final List<PlaceLikelihood> likelihoods;

    public PlaceLikelihoodBuffer(Status status, List<PlaceLikelihood> likelihoods) {
        this.status = status;
        this.likelihoods = new ArrayList<>(likelihoods);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return likelihoods.size();
    }

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return likelihoods.iterator();
    }

    public void release() {
        likelihoods.clear();
    }
}
