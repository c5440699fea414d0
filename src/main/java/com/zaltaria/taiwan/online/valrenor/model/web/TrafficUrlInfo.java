/*
 * Decodes traffic URL records from JSON with Gson. get parses one object, and
 * getTrafficUrlInfoByJson takes the array that GsonUtils.getJsonDataField pulls from a reply and
 * builds one instance per element, in array order.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.json.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two int fields stay 0 when their keys are missing from the JSON.
 */
public class TrafficUrlInfo {
    @SerializedName("TrafficURLID")
    private int mTrafficURLID;
    @SerializedName("TrafficURL_Zh")
    private String mTrafficURL_Zh;
    @SerializedName("TrafficURL_En")
    private String mTrafficURL_En;
    @SerializedName("TrafficURL_Ja")
    private String mTrafficURL_Ja;
    @SerializedName("TrafficTypeID")
    private int mTrafficTypeID;
    @SerializedName("TrafficURLMainType")
    private String mTrafficURLMainType;
    @SerializedName("TrafficURLSubType")
    private String mTrafficURLSubType;

    public String getTrafficUrl_Zh() {
        return mTrafficURL_Zh;
    }

    public int getTrafficUrlId() {
        return mTrafficURLID;
    }

    public String getTrafficUrlSubType() {
        return mTrafficURLSubType;
    }

    public String getTrafficUrlMainType() {
        return mTrafficURLMainType;
    }

    /**
     * Builds a new Gson on each call. A null or empty input returns null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static TrafficUrlInfo get(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, TrafficUrlInfo.class);
    }

    /**
     * Each element is turned back into a JSON string and parsed again through get, which creates
     * one Gson per element. An empty array gives an empty list.
     */
    public static ArrayList<TrafficUrlInfo> getTrafficUrlInfoByJson(String jsonStr){
        JSONArray jsonArray = GsonUtils.getJsonDataField(jsonStr);
        ArrayList<TrafficUrlInfo>trafficUrlInfoLists  = new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            trafficUrlInfoLists.add(get(jsonObject.toString()));

        }
        return trafficUrlInfoLists;
    }
}
