/*
 * Holds a set of bus route, stop and operator identifiers, filled from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel move the
 * same eight fields in the same order. A new field must therefore go into both methods at the same
 * position, or later reads pick up the wrong values.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkCode implements Parcelable {
    @Expose
    @SerializedName("BusRouteId")
    private String busRouteId;
    @Expose
    @SerializedName("BusRouteName")
    private String busRouteName;
    @Expose
    @SerializedName("BusStopId")
    private String busStopId;
    @Expose
    @SerializedName("OperatorName")
    private String operatorName;
    @Expose
    @SerializedName("OperatorId")
    private String operatorId;
    /**
     * A boxed Integer, so an absent JSON value stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("BusGoback")
    private Integer busGoback;
    @Expose
    @SerializedName("CityCode")
    private String cityCode;

    /**
     * Unlike the other keys, this JSON key starts lowercase. The value is stored as a plain
     * String, so compare it with BusType.X.getType() rather than with the enum itself.
     */
    @Expose
    @SerializedName("busType")
    private String busType;

    /**
     * Each constant's type string equals its own name, and these equal PoiType.POI_BUS and
     * POI_BUS_INTER_CITY, so a busType value can be matched against either.
     */
    public enum BusType {
        BusStation("BusStation"),
        BusInterCity("BusInterCity"),;
        String type;

        BusType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

    }

    /**
     * @return The busRouteId
     */
    public String getBusRouteId() {
        return busRouteId;
    }

    /**
     * @param busRouteId The BusRouteId
     */
    public void setBusRouteId(String busRouteId) {
        this.busRouteId = busRouteId;
    }

    /**
     * @return The busRouteName
     */
    public String getBusRouteName() {
        return busRouteName;
    }

    /**
     * @param busRouteName The BusRouteName
     */
    public void setBusRouteName(String busRouteName) {
        this.busRouteName = busRouteName;
    }

    /**
     * @return The busStopId
     */
    public String getBusStopId() {
        return busStopId;
    }

    /**
     * @param busStopId The BusStopId
     */
    public void setBusStopId(String busStopId) {
        this.busStopId = busStopId;
    }

    /**
     * @return The operatorName
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * @param operatorName The OperatorName
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * @return The operatorId
     */
    public String getOperatorId() {
        return operatorId;
    }

    /**
     * @param operatorId The OperatorId
     */
    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * @return The busGoback
     */
    public Integer getBusGoback() {
        return busGoback;
    }

    /**
     * @param busGoback The busGoback
     */
    public void setBusGoback(Integer busGoback) {
        this.busGoback = busGoback;
    }

    /**
     * @return The cityCode
     */
    public String getCityCode() {
        return cityCode;
    }

    /**
     * @param cityCode The CityCode
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * @return The  busType
     */
    public String getBusType() {
        return busType;
    }

    /**
     * @param busType The busType
     */
    public void setBusType(String busType) {
        this.busType = busType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each entry with its type, so null Strings and a null busGoback survive
        // the round trip as null.
        dest.writeValue(busRouteId);
        dest.writeValue(busRouteName);
        dest.writeValue(busStopId);
        dest.writeValue(operatorName);
        dest.writeValue(operatorId);
        dest.writeValue(busGoback);
        dest.writeValue(cityCode);
        dest.writeValue(busType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PkCode> CREATOR = new Creator<PkCode>() {

        @Override
        public PkCode createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor. Reads must follow the write order
            // exactly, busRouteId first and busType last; a swap would put one field's value into
            // another or fail the cast.
            PkCode pkCode = new PkCode();
            pkCode.busRouteId = (String) in.readValue(String.class.getClassLoader());
            pkCode.busRouteName = (String) in.readValue(String.class.getClassLoader());
            pkCode.busStopId = (String) in.readValue(String.class.getClassLoader());
            pkCode.operatorName = (String) in.readValue(String.class.getClassLoader());
            pkCode.operatorId = (String) in.readValue(String.class.getClassLoader());
            // This is the only Integer entry; casting it to String, or casting a String entry to
            // Integer, throws ClassCastException.
            pkCode.busGoback = (Integer) in.readValue(Integer.class.getClassLoader());
            pkCode.cityCode = (String) in.readValue(String.class.getClassLoader());
            pkCode.busType = (String) in.readValue(String.class.getClassLoader());
            return pkCode;
        }

        @Override
        public PkCode[] newArray(int size) {
            // Parcelable needs this to build typed arrays; the entries start as null.
            return new PkCode[size];
        }

    };

}
