/*
 * Plain stand-in of com.google.android.gms.location.places.PlaceDetectionApi (Google Places for Android: play-services-places is served by no registry in
 * a version beside gms 16, and it needs the Google Play services app, which the host lacks).
 * Current-place requests.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface PlaceDetectionApi {

    PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter);
}
