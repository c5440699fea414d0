/*
 * Latitude and longitude of a stop as doubles; a missing key leaves 0.0.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.thr;

import com.google.gson.annotations.SerializedName;

public class StopPosition {

    @SerializedName("PositionLat")
    private double mPositionLat;

    @SerializedName("PositionLon")
    private double mPositionLon;
}
