/*
 * Holds a stop's English and Traditional Chinese names read from JSON, with a static parser and a
 * getter for the English one.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.thr;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class StopName {

    @SerializedName("En")
    private String mEn;

    @SerializedName("Zh_tw")
    private String mZhTw;

    public static StopName create(String jsonString) {
        // A new default Gson is built on each call, and a null input string returns null.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonString, StopName.class);
    }

    public String getEnglishName() {
        return mEn;
    }
}
