/*
 * Plain stand-in of com.google.android.gms.common.api.PendingResult (play-services-base) for the Google Play
 * services app, which the host lacks: the result of a GoogleApiClient call (Places.PlaceDetectionApi).
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public abstract R await();

    public abstract R await(long time, TimeUnit unit);

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public abstract void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit);
}
