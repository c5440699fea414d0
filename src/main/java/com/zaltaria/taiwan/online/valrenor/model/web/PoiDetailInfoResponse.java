/*
 * Wraps a JSON reply and reads its Success flag and the first element of its Data array in the
 * constructor, passing that element to PoiDetailInfo.get. Data elements after index 0 are ignored.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailInfoResponse {

    private boolean bSuccess;
    private PoiDetailInfo mPoiDetailInfo;
    private boolean success;
    public PoiDetailInfoResponse(String pJsonStr) {
        parsingJson(pJsonStr);
    }

    /**
     * A JSONException is caught and printed, and fields set before the failure keep their values.
     * If Success parses but Data is missing or empty, isSuccess can return true while getPoiDetail
     * returns null.
     */
    private void parsingJson(String pJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(pJsonStr);
            bSuccess = jsonObject.getBoolean("Success");

            JSONObject jsonItem = jsonObject.getJSONArray("Data").getJSONObject(0);
            mPoiDetailInfo = PoiDetailInfo.get(jsonItem.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PoiDetailInfo getPoiDetail() {
        return mPoiDetailInfo;
    }

    public boolean isSuccess() {
        return bSuccess;
    }
}
