/*
 * Holds one stop record with arrival and departure time strings, station ID, bilingual StationName
 * and stop sequence, filled by Gson; TraTimeTable reads its departure time when filtering by time
 * range.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.annotations.SerializedName;

public class OriginStopTime {

    @SerializedName("ArrivalTime")
    private String mArrivalTime;

    /**
     * DepartureTime goes unparsed into SimpleTimeFormat in TraTimeTable.isMatchTimeRange, so its
     * text format must suit that class.
     */
    @SerializedName("DepartureTime")
    private String mDepartureTime;

    @SerializedName("StationID")
    private String mStationID;

    @SerializedName("StationName")
    private StationName mStationName;

    /**
     * StopSequence is a boxed Long, so it is null when the key is absent.
     */
    @SerializedName("StopSequence")
    private Long mStopSequence;

    public String getArrivalTime() {
        return mArrivalTime;
    }

    public void setArrivalTime(String mArrivalTime) {
        this.mArrivalTime = mArrivalTime;
    }

    public String getDepartureTime() {
        return mDepartureTime;
    }

    public void setDepartureTime(String mDepartureTime) {
        this.mDepartureTime = mDepartureTime;
    }

    public String getStationID() {
        return mStationID;
    }

    public void setStationID(String mStationID) {
        this.mStationID = mStationID;
    }

    public StationName getStationName() {
        return mStationName;
    }

    public void setStationName(StationName mStationName) {
        this.mStationName = mStationName;
    }

    public Long getStopSequence() {
        return mStopSequence;
    }

    public void setStopSequence(Long mStopSequence) {
        this.mStopSequence = mStopSequence;
    }
}
