/*
 * Pulls the response array stored under "data", or else "Data", returning null on any
 * JSONException, and serializes objects to JSON with a default Gson.
 */
package com.zaltaria.taiwan.online.valrenor.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    public static JSONArray getJsonDataField(String jsonRes) {
        try {
            JSONObject jsonObject = new JSONObject(jsonRes);
            // Only checks that "Success" exists as a boolean; its value is ignored.
            jsonObject.getBoolean("Success");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray== null) {
                jsonArray = jsonObject.getJSONArray("Data");
            }
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object){
        Gson gson = new GsonBuilder().create();
        return gson.toJson(object);
    }
}
