/*
 * Wraps a Google Play services fused location client for one caller. The constructor builds the
 * client and a balanced-power request. start stores the callback and, when the client is not
 * connected, checks the system providers and connects. onConnected checks permissions, subscribes
 * to fused updates and caches the last known location. Each update reaches the callback as
 * LocationState.OK. With onFix set, the client disconnects after the first delivered fix. stop
 * disconnects.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class UserLocationUtils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private boolean mGpsEnabled = false;
    private boolean mNetworkEnabled = false;

    private Context context;
    private LocationManager mLocationManager;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private OnLocationChangedListener callback;
    private LocationState locationState;
    /**
     * When true, only one fix is delivered before the client disconnects.
     */
    private boolean oneFix = false;


    public UserLocationUtils(Context context) {
        this.context = context;
        buildGoogleApiClient();
    }

    private void init(OnLocationChangedListener callback) {
        this.callback = callback;
        // mLastLocation is set only in onConnected, so the first init always fetches the manager;
        // later inits reuse it.
        if (mLastLocation == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        mGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // The callback is told GPS_NOT_AVAILABLE, but the client still connects, so fused fixes
        // may arrive later.
        if (!mGpsEnabled && !mNetworkEnabled) {
            callback.onLocationChanged(LocationState.GPS_NOT_AVAILABLE, null);
        }
        mGoogleApiClient.connect();
    }

    /**
     * Returns this for chaining, e.g. new UserLocationUtils(ctx).onFix().start(cb).
     */
    public UserLocationUtils onFix() {
        this.oneFix = true;
        return this;
    }

    public boolean isConnected() {
        return mGoogleApiClient.isConnected();
    }

    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Updates are requested about every 10,000 ms and accepted as often as every 1000 ms.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(1000 * 10)
                .setFastestInterval(1000);
    }

    /**
     * If the client is already connected, only the callback is replaced and no reconnect happens.
     */
    public void start(OnLocationChangedListener callback) {
        this.callback = callback;
        if (!mGoogleApiClient.isConnected())
            init(callback);
    }

    public void stop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (callback != null) {
            callback.onLocationChanged(LocationState.OK, location);
            // The disconnect happens only after a fix has reached a callback; with no callback
            // set, updates continue.
            if (oneFix) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. With neither, no updates are requested and
        // the callback is not told.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        // May be null, and it is not passed to the callback.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    public interface OnLocationChangedListener {
        void onLocationChanged(LocationState state, Location location);
    }

    /**
     * This class itself reports only OK and GPS_NOT_AVAILABLE.
     */
    public enum LocationState {
        OK,
        NETWORK_NOT_AVAILABLE,
        GPS_NOT_AVAILABLE,
        OTHER
    }
}
