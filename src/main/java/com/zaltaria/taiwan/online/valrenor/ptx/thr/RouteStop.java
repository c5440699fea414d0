/*
 * Gson target for one stop on a route, nesting a StopName and a StopPosition object; the stop
 * sequence is kept as text, not a number.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.thr;

import com.google.gson.annotations.SerializedName;

public class RouteStop {

    @SerializedName("StopBoarding")
    private String mStopBoarding;

    @SerializedName("StopID")
    private String StopID;

    @SerializedName("StopName")
    private StopName mStopNames;

    @SerializedName("StopPosition")
    private StopPosition mStopPosition;

    @SerializedName("StopSequence")
    private String mStopSequence;

    @SerializedName("StopUID")
    private String mStopUid;
}
