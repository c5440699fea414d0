/*
 * Describes one train run in a timetable entry: its number, direction, start and end stations,
 * train type and a set of service flags, mapped by Gson from the JSON keys named in
 * SerializedName. Station names and the note come as nested objects that choose a language through
 * getName(Context). TraTimeTable holds one of these and reads getTrainTypeID when filtering by
 * train class.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyTrainInfo {

    /**
     * Flags are boxed Integer, so a key missing from the JSON leaves null rather than 0; callers
     * that unbox them must check for null first.
     */
    @SerializedName("BikeFlag")
    @Expose
    private Integer bikeFlag;

    @SerializedName("BreastFeedingFlag")
    @Expose
    private Integer breastFeedingFlag;

    @SerializedName("DailyFlag")
    @Expose
    private Integer dailyFlag;

    @SerializedName("DiningFlag")
    @Expose
    private Integer diningFlag;

    /**
     * Direction is also boxed, and auto-unboxing a null into an int throws NullPointerException.
     */
    @SerializedName("Direction")
    @Expose
    private Integer direction;

    /**
     * The ID and the name object for each end station are separate fields that are set and read
     * independently; nothing keeps them in step.
     */
    @SerializedName("EndingStationID")
    @Expose
    private String endingStationID;

    @SerializedName("EndingStationName")
    @Expose
    private EndingStationName endingStationName;

    /**
     * Note carries English and Chinese text and offers getName(Context) to choose between them.
     */
    @SerializedName("Note")
    @Expose
    private Note note;

    @SerializedName("PackageServiceFlag")
    @Expose
    private Integer packageServiceFlag;

    /**
     * This is the one Boolean flag; like the Integer ones it stays null when absent.
     */
    @SerializedName("ServiceAddedFlag")
    @Expose
    private Boolean serviceAddedFlag;

    @SerializedName("StartingStationID")
    @Expose
    private String startingStationID;

    @SerializedName("StartingStationName")
    @Expose
    private StartingStationName startingStationName;

    @SerializedName("TrainNo")
    @Expose
    private String trainNo;

    @SerializedName("TrainTypeCode")
    @Expose
    private String trainTypeCode;

    /**
     * TrainTypeID is the value TraTimeTable.isMatchTrainClassificationId compares against the
     * chosen IDs with equals, so case and padding must match exactly.
     */
    @SerializedName("TrainTypeID")
    @Expose
    private String trainTypeID;

    @SerializedName("TrainTypeName")
    @Expose
    private TrainTypeName trainTypeName;

    @SerializedName("TripLine")
    @Expose
    private Integer tripLine;

    @SerializedName("WheelchairFlag")
    @Expose
    private Integer wheelchairFlag;

    /**
     * The getters and setters below only read and write the fields; none validates or copies, so
     * passing null to a setter simply clears the value.
     */
    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getStartingStationID() {
        return startingStationID;
    }

    public void setStartingStationID(String startingStationID) {
        this.startingStationID = startingStationID;
    }

    public StartingStationName getStartingStationName() {
        return startingStationName;
    }

    public void setStartingStationName(StartingStationName startingStationName) {
        this.startingStationName = startingStationName;
    }

    public String getEndingStationID() {
        return endingStationID;
    }

    public void setEndingStationID(String endingStationID) {
        this.endingStationID = endingStationID;
    }

    public EndingStationName getEndingStationName() {
        return endingStationName;
    }

    public void setEndingStationName(EndingStationName endingStationName) {
        this.endingStationName = endingStationName;
    }

    public String getTrainTypeID() {
        return trainTypeID;
    }

    public void setTrainTypeID(String trainTypeID) {
        this.trainTypeID = trainTypeID;
    }

    public String getTrainTypeCode() {
        return trainTypeCode;
    }

    public void setTrainTypeCode(String trainTypeCode) {
        this.trainTypeCode = trainTypeCode;
    }

    public TrainTypeName getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(TrainTypeName trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public Integer getTripLine() {
        return tripLine;
    }

    public void setTripLine(Integer tripLine) {
        this.tripLine = tripLine;
    }

    public Integer getWheelchairFlag() {
        return wheelchairFlag;
    }

    public void setWheelchairFlag(Integer wheelchairFlag) {
        this.wheelchairFlag = wheelchairFlag;
    }

    public Integer getPackageServiceFlag() {
        return packageServiceFlag;
    }

    public void setPackageServiceFlag(Integer packageServiceFlag) {
        this.packageServiceFlag = packageServiceFlag;
    }

    public Integer getDiningFlag() {
        return diningFlag;
    }

    public void setDiningFlag(Integer diningFlag) {
        this.diningFlag = diningFlag;
    }

    public Integer getBikeFlag() {
        return bikeFlag;
    }

    public void setBikeFlag(Integer bikeFlag) {
        this.bikeFlag = bikeFlag;
    }

    public Integer getBreastFeedingFlag() {
        return breastFeedingFlag;
    }

    public void setBreastFeedingFlag(Integer breastFeedingFlag) {
        this.breastFeedingFlag = breastFeedingFlag;
    }

    public Integer getDailyFlag() {
        return dailyFlag;
    }

    public void setDailyFlag(Integer dailyFlag) {
        this.dailyFlag = dailyFlag;
    }

    public Boolean getServiceAddedFlag() {
        return serviceAddedFlag;
    }

    public void setServiceAddedFlag(Boolean serviceAddedFlag) {
        this.serviceAddedFlag = serviceAddedFlag;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }
}
