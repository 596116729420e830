// Stand-in for Google Play services (GoogleApiClient): a sign-in/connection service, not rebuilt; connect() simply succeeds.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects at once: each ConnectionCallbacks gets onConnected(null); later calls do nothing. */
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        for (ConnectionCallbacks c : callbacks) {
            c.onConnected(null);
        }
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this; // a connection never fails here
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<>(callbacks));
        }
    }
}
