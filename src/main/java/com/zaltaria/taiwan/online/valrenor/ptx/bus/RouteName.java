/*
 * Holds a route's two name strings, bound by Gson from the Zh_tw and En keys of the RouteName
 * object and parcelled inside Route through writeValue and readValue.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteName implements Serializable, Parcelable {

    /**
     * Fixed Java serialization version, kept unchanged so that serialized Route objects carrying
     * this value stay readable.
     */
    private final static long serialVersionUID = -1401487892141243444L;
    @SerializedName("Zh_tw")
    @Expose
    private String zhTw;
    @SerializedName("En")
    @Expose
    private String en;
    public final static Creator<RouteName> CREATOR = new Creator<RouteName>() {

        @SuppressWarnings({
                "unchecked"
        })
        public RouteName createFromParcel(Parcel in) {
            // Reads zhTw before en to mirror writeToParcel; nulls written by writeValue come back
            // as null.
            RouteName instance = new RouteName();
            instance.zhTw = ((String) in.readValue((String.class.getClassLoader())));
            instance.en = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public RouteName[] newArray(int size) {
            return (new RouteName[size]);
        }

    };

    public String getZhTw() {
        return zhTw;
    }

    public void setZhTw(String zhTw) {
        this.zhTw = zhTw;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(zhTw);
        dest.writeValue(en);
    }

}
