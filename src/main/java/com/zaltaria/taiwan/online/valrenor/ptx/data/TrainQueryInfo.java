/*
 * Collects the settings of one train search through setters: departure and arrival station ids, a
 * departure time range, classification ids and a date string. The two station ids start with fixed
 * defaults until they are set. The other fields stay null until their setters run. As a
 * Parcelable, the settings can be carried between Android components.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class TrainQueryInfo implements Parcelable {
    private String mSelectedDepartureStationId = "1011";
    private String mSelectedArrivalStationId = "1632";
    private String mSelectedTimeDepartureRangeFrom;
    private String mSelectedTimeDepartureRangeTo;
    private String mClassification;
    private String mDateFormat;

    public TrainQueryInfo() {
    }

    public void setSelectedDepartureStationId(String stationId) {
        mSelectedDepartureStationId = stationId;
    }

    public void setSelectedArrivalStationId(String stationId) {
        mSelectedArrivalStationId = stationId;
    }

    public void setSelectedTimeFromTo(String start, String end) {
        mSelectedTimeDepartureRangeFrom = start;
        mSelectedTimeDepartureRangeTo = end;
    }

    public void setClassification(String classification) {
        mClassification = classification;
    }

    public String getClassification() {
        return mClassification;
    }

    /**
     * Splits the stored comma-joined text into a list, so "A,B" gives [A, B] and text without
     * commas gives a one-item list.
     */
    public ArrayList<String> getClassifications() {
        String[] values = mClassification.split(",");
        return new ArrayList<>(Arrays.asList(values));
    }

    public void setDateFormat(String dateFormat) {
        mDateFormat = dateFormat;
    }

    /**
     * Returns the stored text with every "/" replaced by "-", so "a/b/c" becomes "a-b-c". The
     * stored value itself is not changed.
     */
    public String getDateFormat() {
        return mDateFormat.replace("/", "-");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (time range, stations, classification, date) differs from the field order.
     * It must still match the Parcel constructor's reads one for one, or values land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSelectedTimeDepartureRangeFrom);
        dest.writeString(this.mSelectedTimeDepartureRangeTo);
        dest.writeString(this.mSelectedDepartureStationId);
        dest.writeString(this.mSelectedArrivalStationId);
        dest.writeString(this.mClassification);
        dest.writeString(this.mDateFormat);
    }

    /**
     * Values read here replace the station defaults, and a null that was written comes back as
     * null.
     */
    protected TrainQueryInfo(Parcel in) {
        this.mSelectedTimeDepartureRangeFrom = in.readString();
        this.mSelectedTimeDepartureRangeTo = in.readString();
        this.mSelectedDepartureStationId = in.readString();
        this.mSelectedArrivalStationId = in.readString();
        this.mClassification = in.readString();
        this.mDateFormat = in.readString();
    }

    public static final Parcelable.Creator<TrainQueryInfo> CREATOR = new Parcelable.Creator<TrainQueryInfo>() {
        @Override
        public TrainQueryInfo createFromParcel(Parcel source) {
            return new TrainQueryInfo(source);
        }

        @Override
        public TrainQueryInfo[] newArray(int size) {
            return new TrainQueryInfo[size];
        }
    };

    public String getDepartureStationId() {
        return mSelectedDepartureStationId;
    }

    public String getArrivalStationId() {
        return mSelectedArrivalStationId;
    }

    public String getSelectedTimeDepartureRangeFrom() {
        return mSelectedTimeDepartureRangeFrom;
    }

    public String getSelectedTimeDepartureRangeTo() {
        return mSelectedTimeDepartureRangeTo;
    }
}
