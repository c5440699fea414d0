/*
 * Request body that holds a route id and a city code, written under the keys "RouteId" and
 * "CityName".
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import com.zaltaria.taiwan.online.valrenor.model.web.request.IRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PtxBusStopInfoRequest implements IRequest {
    String mRouteId;
    String mCityCode;

    public PtxBusStopInfoRequest(String routeId, String cityCode) {
        this.mRouteId = routeId;
        mCityCode = cityCode;
    }

    @Override
    public String toJson() {
        JSONObject result = new JSONObject();

        try {
            // In org.json, putting a null value removes the key, so a null route id or city code
            // is left out of the output.
            result.put("RouteId", mRouteId);
            result.put("CityName", mCityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }
}
