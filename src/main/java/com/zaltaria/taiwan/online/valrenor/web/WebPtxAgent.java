package com.zaltaria.taiwan.online.valrenor.web;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.IRequest;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.BusStopInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.EstimatedTimeOfArrival;
import com.zaltaria.taiwan.online.valrenor.ptx.data.AirportResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.data.AirportStationRequest;
import com.zaltaria.taiwan.online.valrenor.ptx.data.HsrStationDataResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.data.PtxApiEmptyRequest;
import com.zaltaria.taiwan.online.valrenor.ptx.data.PtxBusStopInfoRequest;
import com.zaltaria.taiwan.online.valrenor.ptx.data.TraClassificationResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.fly.AirportInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.hsr.HsrTimeTableResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TraTimeTableResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TrainStationsResponse;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The transport calls: bus routes and arrivals, TRA and HSR stations and timetables, and the
 * airport flight board, through WebItem/WebService and the server setting.
 */
public class WebPtxAgent {

    private static final String API_URL = "https://api.travelapp.example/API/";
    private static final String PTX_URL = "https://ptx.transportdata.tw/MOTC/v2/";

    /** POSTs the request to the backend's method; "" when the call fails. */
    static String post(String method, IRequest request) throws ConnectTimeoutException {
        return WebService.post(new WebItem(method, API_URL, request), null);
    }

    /** GETs a path of the public transport data as JSON, with an OData filter or none; "" when the call fails. */
    static String get(String path, String filter) throws ConnectTimeoutException {
        HttpUrl.Builder url = HttpUrl.get(WebService.resolve(PTX_URL + path)).newBuilder();
        if (filter != null) {
            url.addQueryParameter("$filter", filter);
        }
        Request request = new Request.Builder().url(url.addQueryParameter("$format", "JSON").build()).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /* ---------------------------------------------------------------- bus ---- */

    public static class Bus {
        private static final String ETA_PATH = "Bus/EstimatedTimeOfArrival/";

        /**
         * The stops of one route (cityCode "InterCity" with a sub-route id for intercity routes)
         * from the backend; null when the answer is empty or no BusStopInfo.
         */
        public static BusStopInfo getBusStopInfo(String routeId, String cityCode) throws ConnectTimeoutException {
            try {
                return new Gson().fromJson(post("GetBusStopInfo", new PtxBusStopInfoRequest(routeId, cityCode)), BusStopInfo.class);
            } catch (JsonParseException e) {
                return null;
            }
        }

        /** The arrival estimates of both directions of a city route; null when there are none. */
        public static ArrayList<EstimatedTimeOfArrival> getBusStationEstimatedTimeOfArrival(Context context, String cityCode, String routeId) throws ConnectTimeoutException, JSONException {
            return EstimatedTimeOfArrival.get(get(ETA_PATH + "City/" + cityCode, "RouteID eq '" + routeId + "'"));
        }

        /** The arrival estimates of the two sub-routes (directions) of an intercity route. */
        public static ArrayList<EstimatedTimeOfArrival> getBusInterCityEstimatedTimeOfArrival(String subRouteId1, String subRouteId2) throws ConnectTimeoutException, JSONException {
            return EstimatedTimeOfArrival.get(get(ETA_PATH + "InterCity", "SubRouteID eq '" + subRouteId1 + "' or SubRouteID eq '" + subRouteId2 + "'"));
        }
    }

    /* ---------------------------------------------------------------- TRA ---- */

    public static class Tra {

        public static TrainStationsResponse getStations(Context context) throws ConnectTimeoutException, JSONException {
            return TrainStationsResponse.parsingJson(post("GetTRAStation", new PtxApiEmptyRequest()));
        }

        public static TraClassificationResponse getTraClass(Context context) throws ConnectTimeoutException, JSONException {
            return TraClassificationResponse.parseJson(post("GetTRATrainClass", new PtxApiEmptyRequest()));
        }

        /**
         * The day's trains that stop at the origin and later at the destination; null when the
         * request timed out. date is yyyy-MM-dd.
         */
        public static TraTimeTableResponse getTraTimeTable(Context context, String originStationId, String destStationId, String date) {
            try {
                return new TraTimeTableResponse(get("Rail/TRA/DailyTimetable/OD/" + originStationId + "/to/" + destStationId + "/" + date, null));
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /* ---------------------------------------------------------------- HSR ---- */

    public static class Hsr {

        public static HsrStationDataResponse getStations(Context context) throws ConnectTimeoutException, JSONException {
            return new HsrStationDataResponse(post("GetTHSRStation", new PtxApiEmptyRequest()));
        }

        /** The day's trains from the origin to the destination, unsorted. date is yyyy-MM-dd. */
        public static HsrTimeTableResponse query(Context context, String originStationId, String destStationId, String date) throws ConnectTimeoutException, JSONException {
            return new HsrTimeTableResponse(get("Rail/THSR/DailyTimetable/OD/" + originStationId + "/to/" + destStationId + "/" + date, null));
        }
    }

    /* ------------------------------------------------------------ airport ---- */

    public static class Airport {

        /** The airport's flight board; null when the answer is no board. */
        public static AirportInfo getAirport(Context context, String iata) throws ConnectTimeoutException {
            try {
                return AirportInfo.get(get("Air/FIDS/Airport/" + iata, null));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /** The names of the airports whose IATA codes the request lists. */
        public static AirportResponse getStations(Context context, AirportStationRequest request) throws JSONException, ConnectTimeoutException {
            return new AirportResponse(post("GetAirportName", request));
        }
    }
}
