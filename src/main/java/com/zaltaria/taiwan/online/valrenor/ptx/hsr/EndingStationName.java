/*
 * Gson-filled pair of Chinese and English names for a train's ending station.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.google.gson.annotations.SerializedName;

public class EndingStationName {
    @SerializedName("Zh_tw")
    private String mZhTw;
    @SerializedName("En")
    private String mEn;
}
