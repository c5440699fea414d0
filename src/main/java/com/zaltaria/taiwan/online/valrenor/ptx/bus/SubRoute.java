/*
 * Holds one sub-route of a Route, bound by Gson as an element of the route's SubRoutes array. It
 * carries operator ID strings, a nested SubRouteName, a direction number, and first and last bus
 * times kept as raw strings. It is parcelled as an element of Route's list and rebuilt through its
 * own CREATOR, which reads fields in the same order writeToParcel writes them. It is also
 * Serializable, which Java serialization of a Route with a non-empty sub-route list needs.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubRoute implements Serializable, Parcelable {


    /**
     * Fixed Java serialization version; changing it stops Route data serialized with the old
     * value, sub-routes included, from being read.
     */
    private final static long serialVersionUID = -1661145216512335168L;
    @SerializedName("SubRouteUID")
    @Expose
    private String subRouteUID;
    @SerializedName("SubRouteID")
    @Expose
    private String subRouteID;
    /**
     * Null until Gson binds the OperatorIDs key; a null list is parcelled as a null marker and
     * read back as null by readArrayList.
     */
    @SerializedName("OperatorIDs")
    @Expose
    private List<String> operatorIDs = null;
    @SerializedName("SubRouteName")
    @Expose
    private SubRouteName subRouteName;
    /**
     * Boxed so a missing Direction key stays null instead of 0; the number is stored as given and
     * not interpreted here.
     */
    @SerializedName("Direction")
    @Expose
    private Integer direction;
    /**
     * The four bus time fields keep the JSON strings unparsed; no format is checked.
     */
    @SerializedName("FirstBusTime")
    @Expose
    private String firstBusTime;
    @SerializedName("LastBusTime")
    @Expose
    private String lastBusTime;
    @SerializedName("HolidayFirstBusTime")
    @Expose
    private String holidayFirstBusTime;
    @SerializedName("HolidayLastBusTime")
    @Expose
    private String holidayLastBusTime;
    public final static Creator<SubRoute> CREATOR = new Creator<SubRoute>() {


        public SubRoute createFromParcel(Parcel in) {
            // Reads values in writeToParcel's order. SubRouteName's class loader lets the nested
            // value be rebuilt, and operatorIDs comes back as an ArrayList or as null.
            SubRoute instance = new SubRoute();
            instance.subRouteUID = ((String) in.readValue((String.class.getClassLoader())));
            instance.subRouteID = ((String) in.readValue((String.class.getClassLoader())));
            instance.operatorIDs = in.readArrayList((String.class.getClassLoader()));
            instance.subRouteName = ((SubRouteName) in.readValue((SubRouteName.class.getClassLoader())));
            instance.direction = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.firstBusTime = ((String) in.readValue((String.class.getClassLoader())));
            instance.lastBusTime = ((String) in.readValue((String.class.getClassLoader())));
            instance.holidayFirstBusTime = ((String) in.readValue((String.class.getClassLoader())));
            instance.holidayLastBusTime = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public SubRoute[] newArray(int size) {
            return (new SubRoute[size]);
        }

    };

    public String getSubRouteUID() {
        return subRouteUID;
    }

    public void setSubRouteUID(String subRouteUID) {
        this.subRouteUID = subRouteUID;
    }

    public String getSubRouteID() {
        return subRouteID;
    }

    public void setSubRouteID(String subRouteID) {
        this.subRouteID = subRouteID;
    }

    /**
     * Returns the stored list itself, so edits made through it change this sub-route.
     */
    public List<String> getOperatorIDs() {
        return operatorIDs;
    }

    public void setOperatorIDs(List<String> operatorIDs) {
        this.operatorIDs = operatorIDs;
    }

    public SubRouteName getSubRouteName() {
        return subRouteName;
    }

    public void setSubRouteName(SubRouteName subRouteName) {
        this.subRouteName = subRouteName;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getFirstBusTime() {
        return firstBusTime;
    }

    public void setFirstBusTime(String firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    public String getLastBusTime() {
        return lastBusTime;
    }

    public void setLastBusTime(String lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    public String getHolidayFirstBusTime() {
        return holidayFirstBusTime;
    }

    public void setHolidayFirstBusTime(String holidayFirstBusTime) {
        this.holidayFirstBusTime = holidayFirstBusTime;
    }

    public String getHolidayLastBusTime() {
        return holidayLastBusTime;
    }

    public void setHolidayLastBusTime(String holidayLastBusTime) {
        this.holidayLastBusTime = holidayLastBusTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(subRouteUID);
        dest.writeValue(subRouteID);
        // operatorIDs goes through writeList to pair with readArrayList in CREATOR; every other
        // field goes through writeValue.
        dest.writeList(operatorIDs);
        dest.writeValue(subRouteName);
        dest.writeValue(direction);
        dest.writeValue(firstBusTime);
        dest.writeValue(lastBusTime);
        dest.writeValue(holidayFirstBusTime);
        dest.writeValue(holidayLastBusTime);
    }

}
