/*
 * Holds a stop's two name strings, bound by Gson from the Zh_tw and En keys. It is parcelable but,
 * unlike the other name types in this package, not Serializable.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopName implements Parcelable{

    @SerializedName("Zh_tw")
    @Expose
    private String zhTw;
    @SerializedName("En")
    @Expose
    private String en;
    public final static Creator<StopName> CREATOR = new Creator<StopName>() {

        @SuppressWarnings({
                "unchecked"
        })
        public StopName createFromParcel(Parcel in) {
            // Reads zhTw and then en, matching the write order in writeToParcel; a null field
            // comes back as null.
            StopName instance = new StopName();
            instance.zhTw = ((String) in.readValue((String.class.getClassLoader())));
            instance.en = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public StopName[] newArray(int size) {
            return (new StopName[size]);
        }

    }
            /**
             * Ends the CREATOR field declaration.
             */
            ;

    public String getZhTw() {
        return zhTw;
    }

    public void setZhTw(String zhTw) {
        this.zhTw = zhTw;
    }

    /**
     * Sets zhTw and returns this same object so calls can be chained; for example, new
     * StopName().withZhTw(a).withEn(b) fills both fields on one instance.
     */
    public StopName withZhTw(String zhTw) {
        this.zhTw = zhTw;
        return this;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    /**
     * Mutates this instance rather than copying it, so any other holder of the same StopName sees
     * the new en value.
     */
    public StopName withEn(String en) {
        this.en = en;
        return this;
    }


    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(zhTw);
        dest.writeValue(en);

    }
}
