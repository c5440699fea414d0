/*
 * Parses the "Data" array of a JSON object into an ordered list of stations. The list is then
 * offered as an array of localized names for display, and a station id can be mapped back to its
 * position in that list.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HsrStationDataResponse {
    private ArrayList<HsrStationData> mHsrStationData;

    public HsrStationDataResponse(String json) throws JSONException {
        parseJson(json);
    }

    private void parseJson(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONArray array = json.optJSONArray("Data");
        mHsrStationData = new ArrayList<>();
        // Each element is turned back into JSON text and parsed on its own by HsrStationData.get.
        for (int i = 0; i < array.length(); i++) {
            mHsrStationData.add(HsrStationData.get(array.get(i).toString()));
        }
    }

    public String[] toStationList(Context context) {
        ArrayList<String> stationNameList = new ArrayList<>();
        for (HsrStationData hsrStationData : mHsrStationData) {
            stationNameList.add(hsrStationData.getStationName(context));
        }
        // Names keep the list order, so index i of this array matches getStationList().get(i).
        return stationNameList.toArray(new String[0]);
    }

    /**
     * Searches the list in order. A null id, or an id not in the list, gives 0; for example, with
     * ids [A, B], "B" gives 1 and "C" gives 0.
     */
    public int findStationIndexById(String id) {
        if (id != null)
            for (int i = 0; i < mHsrStationData.size(); i++)
                if (mHsrStationData.get(i).getStationId().equals(id))
                    return i;
        return 0;
    }

    public ArrayList<HsrStationData> getStationList(){
        return mHsrStationData;
    }
}
