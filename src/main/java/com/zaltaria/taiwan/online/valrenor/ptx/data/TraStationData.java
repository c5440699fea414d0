/*
 * Turns the "Data" array of a JSON object into a list of station records. Gson reads each record
 * into its city names, station id and station names in three languages.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraStationData {
    @SerializedName("CityName_Cn")
    private String mCityName_Cn;
    @SerializedName("CityName_En")
    private String mCityName_En;
    @SerializedName("Distance")
    private String mCityName_Ja;

    @SerializedName("StationID")
    private String mStationID;
    @SerializedName("StationNameCn")
    private String mStationNameCn;
    @SerializedName("StationNameEn")
    private String mStationNameEn;
    @SerializedName("StationNameJa")
    private String mStationNameJa;

    /**
     * Each array element is turned back into JSON text and passed to get, keeping the array order.
     * Text that is not a valid JSON object makes the JSONObject constructor throw JSONException.
     */
    public static ArrayList<TraStationData> getArrayList(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONArray array = json.optJSONArray("Data");
        ArrayList<TraStationData> arrayList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            arrayList.add(TraStationData.get(array.get(i).toString()));
        }
        return arrayList;
    }

    private static TraStationData get(String json) {
        return new GsonBuilder().create().fromJson(json, TraStationData.class);
    }


}
