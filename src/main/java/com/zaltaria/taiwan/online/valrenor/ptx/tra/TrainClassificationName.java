/*
 * Holds the read-only English and Traditional Chinese name of a train class, set only by Gson.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.annotations.SerializedName;

public class TrainClassificationName {

    @SerializedName("En")
    private String mEn;

    @SerializedName("Zh_tw")
    private String mZhTw;

    public String getEn() {
        return mEn;
    }

    public String getZhTw() {
        return mZhTw;
    }
}
