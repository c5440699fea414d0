/*
 * One bus stop entry inside BusStopInfo: an id, names in three languages, a BusGoback value and a
 * sort value, all filled by Gson from the @SerializedName keys. getBusStopName hands three
 * callbacks to AppUtils.Lang.getLang, which uses the Context to decide which name is returned.
 * writeToParcel and CREATOR copy all six fields through writeValue and readValue, so null values,
 * including those of the boxed Integer fields, survive a parcel round trip.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

public class Datum implements Parcelable{

    @SerializedName("BusStopId")
    @Expose
    private String busStopId;
    @SerializedName("BusStopNameCn")
    @Expose
    private String busStopNameCn;
    @SerializedName("BusStopNameEn")
    @Expose
    private String busStopNameEn;
    @SerializedName("BusStopNameJa")
    @Expose
    private String busStopNameJa;
    /**
     * Integer rather than int, so an absent BusGoback or BusStopSort stays null, and unboxing it
     * would throw NullPointerException.
     */
    @SerializedName("BusGoback")
    @Expose
    private Integer busGoback;
    @SerializedName("BusStopSort")
    @Expose
    private Integer busStopSort;

    public String getBusStopId() {
        return busStopId;
    }

    public void setBusStopId(String busStopId) {
        this.busStopId = busStopId;
    }

    public String getBusStopNameCn() {
        return busStopNameCn;
    }

    /**
     * Each callback reads its field only when getLang calls it, and returns the stored name as is,
     * null included.
     */
    public String getBusStopName(Context context) {
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return getBusStopNameCn();
            }

            @Override
            public String getJapanese() {
                return getBusStopNameJa();
            }

            @Override
            public String getEnglish() {
                return getBusStopNameEn();
            }
        });
    }

    public void setBusStopNameCn(String busStopNameCn) {
        this.busStopNameCn = busStopNameCn;
    }

    public String getBusStopNameEn() {
        return busStopNameEn;
    }

    public void setBusStopNameEn(String busStopNameEn) {
        this.busStopNameEn = busStopNameEn;
    }

    public String getBusStopNameJa() {
        return busStopNameJa;
    }

    public void setBusStopNameJa(String busStopNameJa) {
        this.busStopNameJa = busStopNameJa;
    }

    public Integer getBusGoback() {
        return busGoback;
    }

    public void setBusGoback(Integer busGoback) {
        this.busGoback = busGoback;
    }

    public Integer getBusStopSort() {
        return busStopSort;
    }

    public void setBusStopSort(Integer busStopSort) {
        this.busStopSort = busStopSort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(busStopId);
        dest.writeValue(this.busStopNameCn);
        dest.writeValue(this.busStopNameEn);
        dest.writeValue(this.busStopNameJa);
        dest.writeValue(this.busGoback);
        dest.writeValue(this.busStopSort);
    }

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {

        @Override
        public Datum createFromParcel(Parcel source) {
            // Uses the default constructor and assigns the fields directly, without the setters.
            Datum instance = new Datum();
            instance.busStopId = (String) source.readValue(String.class.getClassLoader());
            instance.busStopNameCn = (String) source.readValue(String.class.getClassLoader());
            instance.busStopNameEn = (String) source.readValue(String.class.getClassLoader());
            instance.busStopNameJa = (String) source.readValue(String.class.getClassLoader());
            instance.busGoback = (Integer) source.readValue(Integer.class.getClassLoader());
            instance.busStopSort = (Integer) source.readValue(Integer.class.getClassLoader());
            return instance;
        }

        @Override
        public Datum[] newArray(int size) {
            return (new Datum[size]);
        }
    };

}
