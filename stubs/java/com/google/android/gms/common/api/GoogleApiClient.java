/*
 * Plain stand-in of com.google.android.gms.common.api.GoogleApiClient (play-services-base) for the Google Play
 * services app, which the host lacks. The stand-in APIs (LocationServices.API: Android's own LocationManager) need
 * no service, so connect() always succeeds: the client is connected at once and the connection callbacks get
 * onConnected on the main looper (where the real client delivers them). enableAutoManage connects the client
 * right away, as the real one does when its activity starts. Only the members the app calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects without any service: connect() marks the client connected at once and posts onConnected
 * to every callback on the main looper. Unlike the library, no failure listener is ever called,
 * and build() does not reject a builder with no API added.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return this;
        }

        public final Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public final Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public final Builder enableAutoManage(FragmentActivity activity, int clientId,
                                              OnConnectionFailedListener unresolvedConnectionFailedListener) {
            failedListeners.add(unresolvedConnectionFailedListener);
            // The activity and clientId are ignored. The client is connected in build() and never
            // disconnected with the activity, whereas the library connects it in onStart and
            // disconnects it in onStop.
            autoManage = true;
            return this;
        }

        public final GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, apis, callbacks, failedListeners);
            if (autoManage) {
                client.connect();
            }
            return client;
        }
    }

    private final Context context;
    private final List<Api<?>> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    GoogleApiClient(Context context, List<Api<?>> apis, List<ConnectionCallbacks> callbacks,
                    List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.apis = new ArrayList<>(apis);
        this.callbacks = new CopyOnWriteArrayList<>(callbacks);
        this.failedListeners = new CopyOnWriteArrayList<>(failedListeners);
    }

    public Context getContext() {
        return context;
    }

    public boolean hasApi(Api<?> api) {
        return apis.contains(api);
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        // Always false here, since connect() has no in-between state, unlike the library, which is
        // connecting until the connection succeeds or fails.
        return false;
    }

    /** As the real client: a listener registered on a connected client hears onConnected at once. */
    public void registerConnectionCallbacks(final ConnectionCallbacks listener) {
        callbacks.add(listener);
        if (connected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected(null);
                }
            });
        }
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }
}
