/*
 * Serves as the base for background tasks that need a connected Google Play services client with
 * the location API. doInBackground starts the connection and blocks the worker thread until the
 * client reports either connected or failed. Only when connected does it run the subclass's
 * doInBackgroundConnected, and it disconnects afterwards. Subclasses implement
 * doInBackgroundConnected and call getApiClient inside it.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.CountDownLatch;

public abstract class ApiClientAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    // The GoogleApiClient to be used
    private GoogleApiClient apiClient;

    public ApiClientAsyncTask(final Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected final Result doInBackground(final Params... params) {
        Log.d("TAG", "in background");
        // One count is enough because either callback ends the wait; isConnected is checked
        // afterwards to tell success from failure.
        final CountDownLatch latch = new CountDownLatch(1);

        apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                                                  @Override
                                                  public void onConnected(Bundle bundle) {
                                                      latch.countDown();
                                                  }

                                                  @Override
                                                  public void onConnectionSuspended(int i) {}
                                              }

        );

        apiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                                                       @Override
                                                       public void onConnectionFailed(ConnectionResult connectionResult) {
                                                           latch.countDown();
                                                       }
                                                   }

        );

        apiClient.connect();

        try {
            //Wait for the Client to be connected
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait disconnects and returns null without running the subclass work.
            apiClient.disconnect();
            return null;
        }
        // After a connection failure the latch is still released, but isConnected is false, so
        // null is returned.
        if (apiClient.isConnected()) {
            try {
                return doInBackgroundConnected(params);
            } finally {
                apiClient.disconnect();
            }
        }
        return null;
    }

    protected abstract Result doInBackgroundConnected(Params... params);

    protected GoogleApiClient getApiClient() {
        return apiClient;
    }
}
