/*
 * Gson-filled stop record for where a train timetable entry starts, including sequence, station
 * and times.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.google.gson.annotations.SerializedName;

public class OriginStopTime {
    @SerializedName("StopSequence")
    private Long mStopSequence;
    @SerializedName("StationID")
    private String mStationID;
    @SerializedName("StationName")
    private StationName mStationName;
    @SerializedName("ArrivalTime")
    private String mArrivalTime;
    @SerializedName("DepartureTime")
    private String mDepartureTime;

    /**
     * Returns the raw DepartureTime text, which HsrTimeTableResponse.sort compares.
     */
    public String getDepartureTimeForDisplay() {
        return mDepartureTime;
    }
}
