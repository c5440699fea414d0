/*
 * Holds the station list response: a success flag, an error message and a list of cities, each
 * with its stations. Lookups walk the cities in list order, and the stations within each city in
 * order, returning the first match. getCityList positions are mData indices, findCityIndex maps a
 * localized name back to one, and findStationIndex searches within that city.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainStationsResponse {

    @SerializedName("Data")
    private ArrayList<TraStationCity> mData;

    @SerializedName("ErrorMessage")
    private String mErrorMessage;

    @SerializedName("Success")
    private Boolean mSuccess;

    public ArrayList<TraStationCity> getData() {
        return mData;
    }

    public void setData(ArrayList<TraStationCity> mData) {
        this.mData = mData;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public static TrainStationsResponse parsingJson(String jsonString) {
        final Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonString, TrainStationsResponse.class);
    }

    /**
     * Position i in the array is the city at mData index i, so a chosen position can be passed as
     * findStationIndex's cityIndex.
     */
    public String[] getCityList(Context context) {
        // The array is sized to mData, so it has one entry per city in the same order.
        String[] cityList = new String[mData.size()];
        for (int cityIndex = 0; cityIndex < cityList.length; cityIndex++) {
            cityList[cityIndex] = mData.get(cityIndex).getCityName(context);
        }
        return cityList;
    }

    public String getStationIdByName(String stationName) {
        // Stations match by name in any of three languages; if two share a name, the first in list
        // order wins, and no match gives null.
        for (TraStationCity cityEntry : mData) {
            for (TRAStation stationEntry : cityEntry.getTRAStation()) {
                if (stationEntry.isNameMatch(stationName))
                    return stationEntry.getStationID();
            }
        }
        return null;
    }

    public ArrayList<TRAStation> getStationListByCityName(String cityName) {
        // Returns the matched city's own station list, or null when no city name matches.
        for (TraStationCity cityEntry : mData) {
            if (cityEntry.isNameMatch(cityName)) {
                return cityEntry.getTRAStation();
            }
        }
        return null;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to a TrainStationsResponse; its
     * fields are package-private and set directly by getStationById.
     */
    public class StationIdResult {
        String resultCityName, resultStationName;

        public String getCityName() {
            return resultCityName;
        }

        public String getStationName() {
            return resultStationName;
        }
    }

    public StationIdResult getStationById(Context context, String stationId) {
        for (TraStationCity cityEntry : mData) {
            for (TRAStation stationEntry : cityEntry.getTRAStation()) {
                // On the first ID match, both names are localized with the same context before the
                // result is returned.
                if (stationEntry.isIdMatch(stationId)) {
                    StationIdResult result = new StationIdResult();
                    result.resultCityName = cityEntry.getCityName(context);
                    result.resultStationName = stationEntry.getStationName(context);
                    return result;
                }
            }
        }
        return null;
    }

    public int findCityIndex(Context context, String cityName) {
        // Starts at 0, so an unknown name returns the first city's index, the same as a match on
        // the first city.
        int cityIndex = 0;
        for (int i = 0; i < mData.size(); i++) {
            // Compares against the localized name from getCityName, so cityName must be in the
            // language that context resolves to.
            if (mData.get(i).getCityName(context).equals(cityName)) {
                cityIndex = i;
                break;
            }
        }
        return cityIndex;
    }

    /**
     * cityIndex must be a valid index into mData. Matches a station name in any language, and
     * no match returns 0.
     */
    public int findStationIndex(int cityIndex, String stationName) {
        int stationIndex = 0;
        ArrayList<TRAStation> traStationArrayList = mData.get(cityIndex).getTRAStation();
        for (int i = 0; i < traStationArrayList.size(); i++) {
            if (traStationArrayList.get(i).isNameMatch(stationName)) {
                stationIndex = i;
                break;
            }
        }
        return stationIndex;
    }
}
