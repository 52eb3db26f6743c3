/*
 * A button tap reverse-geocodes a fixed pair of coordinates and toasts the first result's
 * locality, then, if the Google API client is connected, asks the Places API for the current place
 * and logs each candidate with its likelihood. The client is tied to the activity through
 * enableAutoManage, and connection failures reach onConnectionFailed, which logs the error code
 * and shows it in a toast.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;

import java.util.List;
import java.util.Locale;

public class PlacesAPIActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_places_api);

        final Button button = (Button) findViewById(R.id.DetectServiceFromMobile);

        // enableAutoManage connects and disconnects the client with the activity's lifecycle,
        // under client id 0, and reports failures to this activity.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, 0, this)
                .build();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String d = "";

                try {

                    Geocoder geocoder = new Geocoder(PlacesAPIActivity.this, Locale.getDefault());
                    List<Address> addresses;
                    try {
                        addresses = geocoder.getFromLocation(16.045813, 76.992188, 1);
                        // With no result the toast is empty; appending "" turns a null locality
                        // into the text "null".
                        d = addresses.size() > 0 ? addresses.get(0).getLocality() + "" : "";
                        Toast.makeText(PlacesAPIActivity.this, d, Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                } catch (Exception E) {
                    E.printStackTrace();
                }

                // Before the client connects, a tap only does the geocoding.
                if (apiClient.isConnected()) {

                    Log.i("PlacesAPIActivity", "envoi de la requête");

                    // A null filter asks for every likely place rather than a filtered subset.
                    Places.PlaceDetectionApi
                            .getCurrentPlace(apiClient, null)
                            .setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            showPlaces((PlaceLikelihoodBuffer) result);
                        }

                        public void showPlaces(PlaceLikelihoodBuffer result) {

                            Log.i("PlacesAPIActivity", "resultat: " + result.getCount());

                            for (PlaceLikelihood placeLikelihood : result) {

                                // The likelihood is printed with %g, the general floating-point
                                // format.
                                Log.i("PlacesAPIActivity", String.format("Place '%s' with " +
                                                "likelihood: %g",
                                        placeLikelihood.getPlace().getName(),
                                        placeLikelihood.getLikelihood()));
                            }
                            // The buffer is released after its entries have been logged.
                            result.release();

                        }
                    });
                }

            }
        });

    }

    /**
     * Called when the GoogleApiClient could not connect to Google Play services.
     *
     * @param connectionResult
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.e("PlacesAPIActivity",
                "Google Places API connection failed with error code: " +
                        connectionResult.getErrorCode());

        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }

}
