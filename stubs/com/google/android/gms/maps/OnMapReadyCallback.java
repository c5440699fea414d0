/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
