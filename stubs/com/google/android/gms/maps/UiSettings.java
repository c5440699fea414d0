/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

/** The map's settings, kept as state. */
public final class UiSettings {

    private boolean mCompassEnabled = true;
    private boolean mIndoorLevelPickerEnabled = true;
    private boolean mMapToolbarEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        mIndoorLevelPickerEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }
}
