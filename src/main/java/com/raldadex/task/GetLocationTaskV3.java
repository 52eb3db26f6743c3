/*
 * Reads the device's last known position synchronously from the Google API client supplied by the
 * base class and wraps its latitude and longitude in a CustomLocation, with no address lookup. A
 * Mint transaction starts in the constructor and ends in onPostExecute. When a position exists,
 * the transaction is stopped and the CustomLocation is posted on the Otto bus; when it does not,
 * the transaction is cancelled and a NoLocationEvent is posted.
 */
package com.raldadex.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.LocationServices;
import com.raldadex.entities.CustomLocation;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

/**
 * Classe permettant de récupérer la position de l'utilisateur
 */

public class GetLocationTaskV3 extends ApiClientAsyncTask {
    /**
     * The same value goes to transactionStart, transactionStop and transactionCancel so all three
     * address one transaction.
     */
    private static final String taskName = GetLocationTaskV3.class.getSimpleName();
    private Bus bus;

    private Context context;
    private Location lastLocation;

    public GetLocationTaskV3(Context context, Bus bus) {
        super(context);
        this.context = context;
        this.bus = bus;

        // Opened at construction, and each branch of onPostExecute closes it, by stop on success
        // or cancel on failure.
        Mint.transactionStart(taskName);
        // on initialise la Mint Transaction
    }

    @Override
    protected Object doInBackgroundConnected(Object[] objects) {
        // Either location permission is enough. With neither, null leads to a NoLocationEvent in
        // onPostExecute.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Returns null when the client holds no cached fix, and that null becomes a
        // NoLocationEvent in onPostExecute.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(getApiClient());
        if (lastLocation == null) {
            Log.i(taskName, "getLocation() renvoi null");
        } else {
            Log.i("latitude", String.valueOf(lastLocation.getLatitude()));
            Log.i("latitude", String.valueOf(lastLocation.getLongitude()));
        }

        if (null != lastLocation) {
            CustomLocation customLocation = new CustomLocation();
            customLocation.setLatitude(lastLocation.getLatitude());
            customLocation.setLongitude(lastLocation.getLongitude());
            return customLocation;
        }
        else
        {
            // on stoppe la tâche

            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        // The background step returns only a CustomLocation or null, so this cast holds.
        CustomLocation customLocation = (CustomLocation) o;

        if (null != customLocation) {
            Mint.transactionStop(taskName);

            bus.post(customLocation);
        } else {
            // A null result cancels the transaction and posts a NoLocationEvent in place of a
            // location.
            Mint.transactionCancel(taskName, "GET_LOCATION CANT GET LOCATION ");
            NoLocationEvent noLocation = new NoLocationEvent();

            bus.post(noLocation);
        } // fin if else
    }
}
