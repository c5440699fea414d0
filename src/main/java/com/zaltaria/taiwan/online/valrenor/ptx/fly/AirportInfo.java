/*
 * Turns a JSON airport flight-board reply into one object holding that airport's arrival and
 * departure lists. get parses the outer JSON array, keeps only its first element and passes that
 * element's text to Gson, which fills the fields below by the JSON keys named on them.
 * getAllAirportIds then walks both lists and joins the far-end airport of each flight into one
 * comma-separated string.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.fly;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirportInfo {
    @SerializedName("AirportID")
    private String mAirportId;
    @SerializedName("UpdateTime")
    private String mUpdateTime;
    @SerializedName("FIDSArrival")
    private ArrayList<FidsArrival> mFidsArrivals;
    @SerializedName("FIDSDeparture")
    private ArrayList<FidsDeparture> mFidsDepartures;

    public static AirportInfo get(String jsonStr) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonStr);
        // Only element 0 is read and any later elements are ignored; an empty array makes
        // getJSONObject throw JSONException.
        JSONObject rootObj = jsonArray.getJSONObject(0);
        return new GsonBuilder().create().fromJson(rootObj.toString(), AirportInfo.class);
    }
    public String getAirportId() {
        return mAirportId;
    }
    public ArrayList<FidsArrival> getArrived() {
        return mFidsArrivals;
    }
    public ArrayList<FidsDeparture> getDepartures() {
        return mFidsDepartures;
    }
    public String getAllAirportIds() {
        ArrayList<String> airportIds = new ArrayList<>();
        // Both lists must have been filled by parsing. Arrivals are scanned before departures, so
        // first-seen order decides the output order, and the contains check drops repeats.
        for (FidsArrival fidsArrival : mFidsArrivals) {
            String airportId = fidsArrival.getAirportId();
            if (!airportIds.contains(airportId)) {
                airportIds.add(airportId);
            }
        }
        for (FidsDeparture fidsDeparture : mFidsDepartures) {
            String airportId = fidsDeparture.getAirportId();
            if (!airportIds.contains(airportId)) {
                airportIds.add(airportId);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i=0; i< airportIds.size(); i++) {
            sb.append(airportIds.get(i)).append(",");
        }
        String joined = sb.toString();
        // For example, arrivals from X and Y plus departures to Y and Z give "X,Y,Z". With no
        // flights the string is empty and is returned before the trim.
        if (joined.isEmpty()) {
            return joined;
        }
        // drop the trailing comma
        return joined.substring(0, joined.length()-1);
    }
}
