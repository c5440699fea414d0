/*
 * Callback through which LocationService hands each location update to its owner.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.location.Location;

public interface LocationEvent{
    public void onLocationChange(Location location);
}
