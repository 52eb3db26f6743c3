/*
 * Plain stand-in of com.google.android.gms.location.places.Places (Google Places for Android: play-services-places is served by no registry in
 * a version beside gms 16, and it needs the Google Play services app, which the host lacks).
 * PLACE_DETECTION_API is only the name a (stand-in) GoogleApiClient is built with; PlaceDetectionApi answers every request with an empty buffer whose status is API_NOT_CONNECTED (there is no Play services app to reach).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class Places {

    private Places() {
    }

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>("Places.PLACE_DETECTION_API");

    public static final PlaceDetectionApi PlaceDetectionApi = new PlaceDetectionApi() {
        @Override
        public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter) {
            return new NotConnectedResult();
        }
    };

    /** An already settled result: no places, status API_NOT_CONNECTED. */
    private static final class NotConnectedResult extends PendingResult<PlaceLikelihoodBuffer> {

        private final PlaceLikelihoodBuffer buffer = new PlaceLikelihoodBuffer(
                new Status(CommonStatusCodes.API_NOT_CONNECTED), Collections.<PlaceLikelihood>emptyList());
        private boolean canceled;

        @Override
        public PlaceLikelihoodBuffer await() {
            return buffer;
        }

        @Override
        public PlaceLikelihoodBuffer await(long time, TimeUnit unit) {
            return buffer;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super PlaceLikelihoodBuffer> callback) {
            if (!canceled) {
                callback.onResult(buffer);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super PlaceLikelihoodBuffer> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
