/*
 * Holds one timetable entry for a train on a date, combining DailyTrainInfo, OriginStopTime and
 * DestinationStopTime as parsed by Gson. TraTimeTableResponse builds these one at a time with
 * fromJson. It then calls the two match methods to decide which entries to drop: one checks the
 * train type ID, the other checks the origin departure time.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.model.SimpleTimeFormat;

import java.util.ArrayList;

public class TraTimeTable {

    @SerializedName("DailyTrainInfo")
    private DailyTrainInfo mDailyTrainInfo;

    @SerializedName("DestinationStopTime")
    private DestinationStopTime mDestinationStopTime;

    @SerializedName("OriginStopTime")
    private OriginStopTime mOriginStopTime;

    @SerializedName("TrainDate")
    private String mTrainDate;

    @SerializedName("UpdateDate")
    private String mUpdateDate;

    public DailyTrainInfo getDailyTrainInfo() {
        return mDailyTrainInfo;
    }

    public void setDailyTrainInfo(DailyTrainInfo mDailyTrainInfo) {
        this.mDailyTrainInfo = mDailyTrainInfo;
    }

    public DestinationStopTime getDestinationStopTime() {
        return mDestinationStopTime;
    }

    public void setDestinationStopTime(DestinationStopTime mDestinationStopTime) {
        this.mDestinationStopTime = mDestinationStopTime;
    }

    public OriginStopTime getOriginStopTime() {
        return mOriginStopTime;
    }

    public void setOriginStopTime(OriginStopTime mOriginStopTime) {
        this.mOriginStopTime = mOriginStopTime;
    }

    public String getTrainDate() {
        return mTrainDate;
    }

    public void setTrainDate(String mTrainDate) {
        this.mTrainDate = mTrainDate;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    public void setUpdateDate(String mUpdateDate) {
        this.mUpdateDate = mUpdateDate;
    }

    public static TraTimeTable fromJson(String jsonString) {
        // A new default Gson is built on each call, and fields missing from the JSON stay null.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonString, TraTimeTable.class);
    }

    /**
     * Needs DailyTrainInfo and its TrainTypeID to be set, since both are dereferenced. The scan is
     * linear with equals, and an empty list gives false. Example: type "B" against ["A","B"] fails
     * on "A", matches "B", breaks and returns true.
     */
    public boolean isMatchTrainClassificationId(ArrayList<String> idArray) {
        final String selfTypeId = this.getDailyTrainInfo().getTrainTypeID();
        boolean isMatch = false;
        for (String id : idArray) {
            if (selfTypeId.equals(id)) {
                isMatch = true;
                break;
            }
        }
        return isMatch;
    }

    public boolean isMatchTimeRange(String startTime, String endTime) {
        // Only the origin departure is tested, and the arrival at the destination plays no part;
        // the range check itself belongs to SimpleTimeFormat.isInRange.
        final String thisDepartureTime = this.getOriginStopTime().getDepartureTime();
        final SimpleTimeFormat simpleTimeFormat = new SimpleTimeFormat(thisDepartureTime);
        return simpleTimeFormat.isInRange(startTime, endTime);
    }
}
