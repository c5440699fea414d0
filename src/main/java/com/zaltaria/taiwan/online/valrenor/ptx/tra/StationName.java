/*
 * Holds a plain English and Traditional Chinese station name pair from JSON; unlike the name
 * classes that have getName, it leaves the choice of language to the caller.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.annotations.SerializedName;

public class StationName {

    @SerializedName("En")
    private String mEn;

    @SerializedName("Zh_tw")
    private String mZhTw;

    public String getEn() {
        return mEn;
    }

    public void setEn(String mEn) {
        this.mEn = mEn;
    }

    public String getZhTw() {
        return mZhTw;
    }

    public void setZhTw(String mZhTw) {
        this.mZhTw = mZhTw;
    }
}
