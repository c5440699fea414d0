/*
 * Stand-in for the Google Play services location client (play-services-location and -base). The
 * served client talks only to the Play services app of a device, so here it hands on to the
 * platform LocationManager. Only the members the app calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A client that connects at once (on the main looper) and holds the location requests made through it. */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final List<ConnectionCallbacks> mCallbacks;
    private boolean mConnected;
    /** Listeners registered through this client, with what they were registered as; disconnect removes them. */
    public final Map<Object, android.location.LocationListener> requests = new HashMap<>();

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mConnected) {
                return;
            }
            mConnected = true;
            for (ConnectionCallbacks callback : mCallbacks) {
                callback.onConnected(null);
            }
        });
    }

    public void disconnect() {
        mConnected = false;
        android.location.LocationManager manager =
                (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (android.location.LocationListener listener : requests.values()) {
            manager.removeUpdates(listener);
        }
        requests.clear();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** Kept for the callers; this client never fails to connect. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mCallbacks);
        }
    }
}
