/*
 * Gson-filled stop record for where a train timetable entry ends, including sequence, station and
 * times.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.google.gson.annotations.SerializedName;

public class DestinationStopTime {
    @SerializedName("StopSequence")
    private Long mStopSequence;
    @SerializedName("StationID")
    private String mStationID;
    @SerializedName("StationName")
    private StationName mStationName;
    @SerializedName("ArrivalTime")
    private String mArrivalTime;
    private String arrivalTimeForDisplay;
    @SerializedName("DepartureTime")
    private String mDepartureTime;

    /**
     * Returns the raw ArrivalTime text from the JSON, unformatted.
     */
    public String getArrivalTimeForDisplay() { return mArrivalTime; }
}
