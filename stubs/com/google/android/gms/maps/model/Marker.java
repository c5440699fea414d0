/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

/** A marker on a map; the map that made it shows its info window. */
public final class Marker {

    /** What a marker tells its map; the map implements it. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Host mHost;
    private final MarkerOptions mOptions;

    public Marker(Host host, MarkerOptions options) {
        mHost = host;
        mOptions = options;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }

    public String getSnippet() {
        return mOptions.mSnippet;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    /** The icon, or null for the map's default one. */
    public BitmapDescriptor getIcon() {
        return mOptions.mIcon;
    }

    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }
}
