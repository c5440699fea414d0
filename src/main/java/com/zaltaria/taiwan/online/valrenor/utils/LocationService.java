/*
 * Registers itself for updates from every location provider the system lists, with a 20-second and
 * 10-meter minimum, and forwards each fix to the LocationEvent given at construction. Before
 * registering, the constructor also looks up the last known location of the provider that best
 * matches its criteria. Updates continue until removeUpdate is called, which unregisters this
 * listener and drops the manager, so repeat calls do nothing.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class LocationService implements LocationListener {

    /**
     * Each instance keeps its own reference, so removeUpdate stops only that instance's updates.
     */
    private LocationManager mLocMgr = null;
    private static SharedPreferences mPref;

    /**
     * Minimum meters and milliseconds between updates, passed to requestLocationUpdates for every
     * provider.
     */
    private static final int MIN_UPDATE_DISTANCE = 10;
    private static final long MIN_UPDATE_TIME_MS = 20000;

    private final static String TAG = "LocationService";
    private final static boolean DEBUG = DebugLog.MY_LOCATION_MANAGER;

    /**
     * Static, so each new instance replaces the criteria object. It asks for medium accuracy at
     * low power, without altitude, bearing or speed.
     */
    private static Criteria mCriteria = null;
    LocationEvent mLocationEventCallBack;

    public LocationService(Context context, LocationEvent event) {
        mLocationEventCallBack = event;
        mLocMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        mCriteria = new Criteria();
        mCriteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        mCriteria.setPowerRequirement(Criteria.POWER_LOW);
        mCriteria.setCostAllowed(true);
        mCriteria.setAltitudeRequired(false);
        mCriteria.setBearingRequired(false);
        mCriteria.setSpeedRequired(false);

        // Any exception, such as a SecurityException when location permission is missing, is
        // printed and swallowed. That can leave the instance registered with only some providers
        // or with none.
        try {
            String bestProvider = mLocMgr.getBestProvider(mCriteria, true);
            if (bestProvider != null) {
                Location location = mLocMgr.getLastKnownLocation(bestProvider);
            } else {
                // With no best provider, falls back to the providers matching the criteria and
                // stops at the first one that has a cached location.
                List<String> providers = mLocMgr.getProviders(mCriteria, true);

                if (providers != null) {
                    for (String provider : providers) {
                        Location location = mLocMgr.getLastKnownLocation(provider);
                        if (location != null) {
                            break;
                        }
                    }
                }
            }

            // Registration uses all providers, not only the one chosen above, so this listener may
            // receive fixes from several sources.
            List<String> list = mLocMgr.getAllProviders();
            for (String p : list) {
                mLocMgr.requestLocationUpdates(p, MIN_UPDATE_TIME_MS, MIN_UPDATE_DISTANCE, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeUpdate() {
        if (DEBUG)
            Log.i(TAG, "removeUpdate()");
        if (mLocMgr != null) {
            mLocMgr.removeUpdates(this);
            mLocMgr = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix goes to the callback unfiltered, whichever provider produced it.
        mLocationEventCallBack.onLocationChange(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }


}
