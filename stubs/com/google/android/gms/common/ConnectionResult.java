/*
 * Stand-in for the Google Play services location client (play-services-location and -base). The
 * served client talks only to the Play services app of a device, so here it hands on to the
 * platform LocationManager. Only the members the app calls.
 */
package com.google.android.gms.common;

/** Only a type here: this client never fails to connect. */
public final class ConnectionResult {

    private ConnectionResult() {
    }
}
