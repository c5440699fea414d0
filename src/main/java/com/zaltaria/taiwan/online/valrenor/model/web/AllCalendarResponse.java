/*
 * Turns a calendar JSON response into lists of PoiDetailInfo and PoiInfo via Gson and keeps the
 * original JSON text alongside them. getCalendarResponse is the entry point: it screens the input,
 * parses it, then stores the raw string, so getRawData returns exactly the text that was parsed.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;

import java.util.ArrayList;

public class AllCalendarResponse {
    static String TAG = "AllCalendarResponse";

    public static AllCalendarResponse getCalendarResponse(String jsonStr) {
        // When UtilityApi.checkStringNotEmpty rejects the input, null is returned without reaching
        // Gson, so callers must handle a null result.
        if (!UtilityApi.checkStringNotEmpty(jsonStr)) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        AllCalendarResponse responeObj = gson.fromJson(jsonStr, AllCalendarResponse.class);
        // The raw text is attached after parsing and replaces anything Gson may have put in that
        // field.
        responeObj.setRawData(jsonStr);
        return responeObj;
    }

    public ArrayList<PoiInfo> getPoiInfos() {
        return mPoiInfos;
    }

    public String getRawData() {
        return mRawData;
    }

    public ArrayList<PoiDetailInfo> getPoiDetails() {
        return mPoiDetailInfos;
    }

    public void setRawData(String mRawData) {
        this.mRawData = mRawData;
    }

    /**
     * The JSON keys are PoiDetailInfos and PoiInfos. A key missing from the JSON leaves its list,
     * and so its getter's result, null.
     */
    @SerializedName("PoiDetailInfos")
    private ArrayList<PoiDetailInfo> mPoiDetailInfos;
    @SerializedName("PoiInfos")
    private ArrayList<PoiInfo> mPoiInfos;
    private String mRawData;


}
