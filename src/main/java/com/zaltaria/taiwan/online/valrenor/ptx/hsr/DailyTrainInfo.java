/*
 * Gson-filled header of one high-speed rail train: number, direction, start and end stations with
 * names, a note and update date. Only the train number is read, by
 * HsrTimeTable.getTrainNoForDisplay.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.google.gson.annotations.SerializedName;

public class DailyTrainInfo {
    @SerializedName("TrainNo")
    private String mTrainNo;
    @SerializedName("Direction")
    private Long mDirection;
    @SerializedName("StartingStationID")
    private String mStartingStationID;
    @SerializedName("StartingStationName")
    private StartingStationName mStartingStationName;
    @SerializedName("EndingStationID")
    private String mEndingStationID;
    @SerializedName("EndingStationName")
    private EndingStationName mEndingStationName;
    @SerializedName("Note")
    private Note mNote;
    @SerializedName("UpdateDate")
    private String mUpdateDate;

    public String getTrainNo() { return mTrainNo; }
}
