/*
 * Holds a sub-route's two name strings, bound by Gson from the Zh_tw and En keys and parcelled
 * inside SubRoute with writeValue and readValue.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubRouteName implements Serializable, Parcelable {


    /**
     * Fixed Java serialization version, kept unchanged so that serialized sub-routes carrying this
     * value remain readable.
     */
    private final static long serialVersionUID = 5165214974636589242L;
    @SerializedName("Zh_tw")
    @Expose
    private String zhTw;
    @SerializedName("En")
    @Expose
    private String en;
    public final static Creator<SubRouteName> CREATOR = new Creator<SubRouteName>() {


        public SubRouteName createFromParcel(Parcel in) {
            // Reads zhTw and then en, the order writeToParcel writes them; a null field is
            // restored as null.
            SubRouteName instance = new SubRouteName();
            instance.zhTw = ((String) in.readValue((String.class.getClassLoader())));
            instance.en = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public SubRouteName[] newArray(int size) {
            return (new SubRouteName[size]);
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
