/*
 * Gson-filled pair of Chinese and English station names, used by both origin and destination stop
 * records.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class StationName {
    @SerializedName("Zh_tw")
    private String mZhTw;
    @SerializedName("En")
    private String mEn;


    /**
     * Builds a standalone StationName from JSON text via Gson.
     */
    public static StationName fromJson(String jsonStr) {
        return new GsonBuilder().create().fromJson(jsonStr, StationName.class);
    }
}
