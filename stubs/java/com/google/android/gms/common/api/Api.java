/*
 * Plain stand-in of com.google.android.gms.common.api.Api (play-services-base) for the Google Play services app,
 * which the host lacks: an Api is only a name a GoogleApiClient is built with (LocationServices.API,
 * Places.PLACE_DETECTION_API).
 */
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {

        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
