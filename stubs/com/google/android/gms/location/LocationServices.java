/*
 * Stand-in for the Google Play services location client (play-services-location and -base). The
 * served client talks only to the Play services app of a device, so here it hands on to the
 * platform LocationManager. Only the members the app calls.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
