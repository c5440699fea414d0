package com.zaltaria.taiwan.online.valrenor.ptx.data;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response whose "Data" array holds airport objects and keys each airport by its
 * "AirportIATA" value.
 */
public class AirportResponse {

    private HashMap<String, AirportStation> mAirportStations;

    /**
     * If the text is not a valid JSON object, the exception is only printed and getDatas() returns
     * null. A JSON object without a "Data" array gives an empty map.
     */
    public AirportResponse(String json) {
        try {
            mAirportStations = getAirportStationMap(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public static HashMap<String, AirportStation> getAirportStationMap(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONArray array = json.optJSONArray("Data");
        HashMap<String, AirportStation> airportStationHashMap = new HashMap<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            AirportStation airportStation = AirportStation.get(array.get(i).toString());
            // A later entry with the same IATA code replaces an earlier one.
            airportStationHashMap.put(airportStation.getId(), airportStation);
        }
        return airportStationHashMap;
    }



    public HashMap<String, AirportStation> getDatas() {
        return mAirportStations;
    }
}
