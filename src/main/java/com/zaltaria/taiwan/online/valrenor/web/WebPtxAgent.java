package com.zaltaria.taiwan.online.valrenor.web;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.BusStopInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.EstimatedTimeOfArrival;
import com.zaltaria.taiwan.online.valrenor.ptx.data.PtxBusStopInfoRequest;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The transport calls: bus routes and arrivals, TRA and HSR stations and timetables, and the
 * airport flight board, through WebItem/WebService and the server setting.
 */
public class WebPtxAgent {

    /* ---------------------------------------------------------------- bus ---- */

    public static class Bus {
        private static final String API_URL = "http://api.travelapp.example/API/";
        private static final String ETA_URL = "https://ptx.transportdata.tw/MOTC/v2/Bus/EstimatedTimeOfArrival/";

        /**
         * The stops of one route (cityCode "InterCity" with a sub-route id for intercity routes)
         * from the backend; null when the answer is empty or no BusStopInfo.
         */
        public static BusStopInfo getBusStopInfo(String routeId, String cityCode) throws ConnectTimeoutException {
            WebItem item = new WebItem("GetBusStopInfo", API_URL, new PtxBusStopInfoRequest(routeId, cityCode));
            try {
                return new Gson().fromJson(WebService.post(item, null), BusStopInfo.class);
            } catch (JsonParseException e) {
                return null;
            }
        }

        /** The arrival estimates of both directions of a city route; null when there are none. */
        public static ArrayList<EstimatedTimeOfArrival> getBusStationEstimatedTimeOfArrival(Context context, String cityCode, String routeId) throws IOException, JSONException {
            return EstimatedTimeOfArrival.get(get(ETA_URL + "City/" + cityCode, "RouteID eq '" + routeId + "'"));
        }

        /** The arrival estimates of the two sub-routes (directions) of an intercity route. */
        public static ArrayList<EstimatedTimeOfArrival> getBusInterCityEstimatedTimeOfArrival(String subRouteId1, String subRouteId2) throws IOException, JSONException {
            return EstimatedTimeOfArrival.get(get(ETA_URL + "InterCity", "SubRouteID eq '" + subRouteId1 + "' or SubRouteID eq '" + subRouteId2 + "'"));
        }

        private static String get(String url, String filter) throws IOException {
            HttpUrl httpUrl = HttpUrl.get(WebService.resolve(url)).newBuilder()
                    .addQueryParameter("$filter", filter)
                    .addQueryParameter("$format", "JSON")
                    .build();
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + httpUrl);
                }
                return response.body().string();
            }
        }
    }

    /* ---------------------------------------------------------------- TRA ---- */

    public static class Tra {
    }

    /* ---------------------------------------------------------------- HSR ---- */

    public static class Hsr {
    }

    /* ------------------------------------------------------------ airport ---- */

    public static class Airport {
    }
}
