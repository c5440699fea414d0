/*
 * Holds the two name strings of an operator, read by Gson from the Zh_tw and En keys of the
 * OperatorName object and parcelled as part of Operator.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperatorName implements Serializable, Parcelable {


    /**
     * Fixed Java serialization version; it must stay unchanged for serialized Operator objects
     * that carry this nested value to remain readable.
     */
    private final static long serialVersionUID = -3258997135284900791L;
    @SerializedName("Zh_tw")
    @Expose
    private String zhTw;
    @SerializedName("En")
    @Expose
    private String en;
    public final static Creator<OperatorName> CREATOR = new Creator<OperatorName>() {

        @SuppressWarnings({
                "unchecked"
        })
        public OperatorName createFromParcel(Parcel in) {
            // Reads zhTw and then en, the same order writeToParcel writes them; a null written by
            // writeValue comes back as null.
            OperatorName instance = new OperatorName();
            instance.zhTw = ((String) in.readValue((String.class.getClassLoader())));
            instance.en = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public OperatorName[] newArray(int size) {
            return (new OperatorName[size]);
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

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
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
