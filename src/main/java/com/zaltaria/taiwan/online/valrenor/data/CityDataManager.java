/*
 * Reads a bundled JSON array of city entries from assets and parses each element into an object.
 * getInstance lazily creates one shared instance, and getCities re-reads and re-parses the asset
 * on each call.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import android.content.Context;

import com.zaltaria.taiwan.online.valrenor.model.data.CityAttraction;
import com.zaltaria.taiwan.online.valrenor.utils.LocalDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CityDataManager {
    static CityDataManager mInstance;

    public ArrayList<CityAttraction> getCities(Context context){
        String json = LocalDataHelper.getAssetsData(context, "city_tw");
        ArrayList<CityAttraction> cities = new ArrayList<>();
        try {
            // A JSON error stops parsing and returns the entries parsed so far, which can be an
            // empty list.
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0; i< jsonArray.length(); i++){
                CityAttraction city = CityAttraction.parseJson(jsonArray.getJSONObject(i).toString());
                cities.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }

    public static CityDataManager getInstance(){
        if(mInstance == null) mInstance = new CityDataManager();
        return mInstance;
    }

}
