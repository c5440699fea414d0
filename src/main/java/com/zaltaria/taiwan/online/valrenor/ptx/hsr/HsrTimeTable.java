/*
 * Maps one high-speed rail timetable entry from JSON through Gson, nesting the train header,
 * origin stop and destination stop. The display getters reach into those nested objects, so each
 * needs its object present in the parsed JSON.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Use method parseJson to construct HsrTimeTable object
 */

public class HsrTimeTable {
    @SerializedName("DailyTrainInfo")
    private DailyTrainInfo mDailyTrainInfo;
    @SerializedName("OriginStopTime")
    private OriginStopTime mOriginStopTime;
    @SerializedName("DestinationStopTime")
    private DestinationStopTime mDestinationStopTime;
    @SerializedName("TrainDate")
    private String mTrainDate;
    @SerializedName("UpdateDate")
    private String mUpdateDate;

    public DailyTrainInfo getDailyTrainInfo() {
        return mDailyTrainInfo;
    }

    public DestinationStopTime getDestinationStopTime() {
        return mDestinationStopTime;
    }

    public OriginStopTime getOriginStopTime() {
        return mOriginStopTime;
    }

    public String getTrainDate() {
        return mTrainDate;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    /**
     * Gson fills fields by the keys named on them; keys absent from the JSON leave their fields
     * null.
     */
    public static HsrTimeTable parseJson(String data) {
        return new GsonBuilder().create().fromJson(data, HsrTimeTable.class);
    }

    public String getTrainNoForDisplay() {
        // Train number comes from the nested DailyTrainInfo.
        return mDailyTrainInfo.getTrainNo();
    }

    public String getCarDepartureTimeForDisplay() {
        // Departure time is taken at the origin stop; HsrTimeTableResponse.sort orders entries by
        // this value.
        return mOriginStopTime.getDepartureTimeForDisplay();
    }

    public String getCarArrivedTimeForDisplay() {
        // Arrival time is taken at the destination stop.
        return mDestinationStopTime.getArrivalTimeForDisplay();
    }
}
