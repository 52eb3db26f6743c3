/*
 * Reads the device's last known position through the fused location client and turns it into a
 * CustomLocation holding latitude, longitude and, when one is found, a reverse-geocoded Address.
 * The Address comes from the platform Geocoder. A second lookup over HTTP with OkHttp fetches a
 * JSON result whose suburb fills the address sub-locality when the Geocoder gave none. The Mint
 * transaction opened in the constructor closes in onPostExecute: it is stopped when a
 * CustomLocation was built and cancelled otherwise. The outcome is then posted on the Otto bus as
 * either the CustomLocation or a NoLocationEvent.
 */
package com.raldadex.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.raldadex.entities.CustomLocation;
import com.raldadex.globals.Constants;
import com.raldadex.routines.Installation;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Classe permettant de récupérer la position et l'adresse de l'utilisateur
 */

public class GetLocationTaskV2 extends ApiClientAsyncTask {
    /**
     * The simple class name doubles as the Mint transaction name, and the constructor,
     * transactionStop and transactionCancel all pass this same value so they address one
     * transaction.
     */
    private static final String taskName = GetLocationTaskV2.class.getSimpleName();
    private static final String logTag = taskName;
    /**
     * Created in onPreExecute, so it is null until the task has been executed; the background step
     * relies on that order.
     */
    private OkHttpClient httpClient;
    private Bus bus;

    private Context context;
    /**
     * Holds the fix read in the background step, and stays null when permission was missing, the
     * lookup failed or no cached position exists.
     */
    private Location lastLocation;

    public GetLocationTaskV2(Context context, Bus bus) {
        super(context);
        this.context = context;
        this.bus = bus;

        // The transaction opens when the task is constructed, not when it executes, and is closed
        // only in onPostExecute.
        Mint.transactionStart(taskName);
        // on initialise la Mint Transaction
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        httpClient = new OkHttpClient();
    }

    @Override
    protected Object doInBackgroundConnected(Object[] objects) {
        // Either the fine or the coarse permission is enough. With neither, the method returns
        // null and onPostExecute posts a NoLocationEvent.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        FusedLocationProviderClient fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context);
        Task<Location> task = fusedLocationProviderClient.getLastLocation();
        try {
            // Blocks the calling thread until the last-location request completes; a failure or
            // interruption is printed and ends the task with null.
            Tasks.await(task);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The result may be null when the device has no cached position. The task then ends with a
        // NoLocationEvent.
        lastLocation = task.getResult();
        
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

            Geocoder geocoder = null;
            List<Address> addresses = null;
            // The Geocoder is built with the device's default locale, so address fields come back
            // localised to it.
            geocoder = new Geocoder(context, Locale.getDefault());
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();

            try {
                // Asks for at most one address. An IOException here skips the HTTP lookup and
                // lands in the outer catch, so the task returns null even though coordinates are
                // known.
                addresses = geocoder.getFromLocation(
                        latitude, longitude, 1);
                // Each template token is replaced with the coordinate's decimal text (latitude
                // 48.85 and longitude 2.35 give q=48.85,2.35) before the whole URL goes through
                // Constants.getOutsideServiceUrl.
                String findLocationUrl = Constants.getOutsideServiceUrl(context, "https://api.opencagedata.com/geocode/v1/json?q=:latitude:,:longitude:&pretty=1&key=YOUR_OPENCAGE_API_KEY".replace(":latitude:",String.valueOf(latitude)).replace(":longitude:",String.valueOf(longitude)));
                String quartier = null;

                // construction de la requête
                Request request = new Request.Builder()
                        .url(findLocationUrl)
                        .build();
                Response openCageResponse = null;
                // IO, JSON syntax and parsing errors, such as a missing "suburb" member, are
                // absorbed here and leave quartier null.
                try {
                    openCageResponse = httpClient.newCall(request).execute();
                    // Any status other than 200 leaves the body unread and quartier null.
                    if(openCageResponse.code() == 200) {
                        JsonObject result = new JsonParser().parse(openCageResponse.body().string()).getAsJsonObject();
                        Log.d(logTag, "ville : " + result.get("results").getAsJsonArray().get(0).getAsJsonObject().get("components").getAsJsonObject().get("city"));
                        Log.d(logTag, "pays : " + result.get("results").getAsJsonArray().get(0).getAsJsonObject().get("components").getAsJsonObject().get("country"));
                        Log.d(logTag, "code pays : " + result.get("results").getAsJsonArray().get(0).getAsJsonObject().get("components").getAsJsonObject().get("country_code"));
                        Log.d(logTag, "quartier : " + result.get("results").getAsJsonArray().get(0).getAsJsonObject().get("components").getAsJsonObject().get("suburb").getAsString());
                        // Reads results[0].components.suburb, so quartier is set only when that
                        // whole path exists; an empty results array or a missing suburb throws
                        // before the assignment.
                        quartier = result.get("results").getAsJsonArray().get(0).getAsJsonObject().get("components").getAsJsonObject().get("suburb").getAsString();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the response on every outcome, including a
                    // non-200 status or a parse failure.
                    if (openCageResponse != null) {
                        openCageResponse.close();
                    }
                }

                // With no geocoded address the CustomLocation is still returned, carrying only
                // latitude and longitude.
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // The Geocoder's own sub-locality wins and the HTTP suburb only fills a gap.
                    // For example, a null getSubLocality() with quartier set takes the JSON
                    // suburb, while a non-null sub-locality is kept unchanged.
                    if (address.getSubLocality() == null && quartier != null) {
                        address.setSubLocality(quartier);
                    }

                    customLocation.setAddress(address);
                }

                return customLocation;
            } catch (Exception e) {
                HashMap<String, Object> extra = new HashMap<String, Object>();

                extra.put("appId", Installation.getInstallationId(context));
                extra.put("Classe Java", taskName);

                Mint.logException(extra, e);
                e.printStackTrace();
                return null;
            }
        }
        else
        {
            // on stoppe la tâche

            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        // The background step returns either a CustomLocation or null, so this cast holds.
        CustomLocation customLocation = (CustomLocation) o;

        if (null != customLocation) {
            Mint.transactionStop(taskName);

            bus.post(customLocation);
        } else {
            // On failure the transaction is cancelled rather than stopped, and a NoLocationEvent is
            // posted in place of a location.
            Mint.transactionCancel(taskName, "GET_LOCATION CANT GET LOCATION ");
            NoLocationEvent noLocation = new NoLocationEvent();

            bus.post(noLocation);
        } // fin if else
    }
}
