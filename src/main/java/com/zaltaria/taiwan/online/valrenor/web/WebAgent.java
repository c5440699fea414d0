/*
 * Wraps the backend API calls and a geocoding lookup. Each API method packs an operation name, a
 * base URL and a request object into a WebItem, opens the bundled root certificate from assets as
 * the trust source, posts through WebService and hands the response string to a model class that
 * parses it. getAddressList instead asks the platform Geocoder for place names and keeps only
 * results in Taiwan.
 */
package com.zaltaria.taiwan.online.valrenor.web;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.Nullable;

import com.socks.library.KLog;
import com.zaltaria.taiwan.online.valrenor.model.web.AllCalendarResponse;
import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfoResponse;
import com.zaltaria.taiwan.online.valrenor.model.web.request.AllCalendarActivityRequest;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiDetailRequest;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiInfoRequest;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiKeywordInfoRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * This class respond custom requests to specific POJO.
 */
public class WebAgent {
    /**
     * Base URL used only by getAllPoiInfo2; the other API calls share a different base URL written
     * inline.
     */
    public static final String TEST_URL = "https://203.0.113.10:8081/API/";

    /**
     * Caps Geocoder results per lookup, so getAddressList returns at most five addresses; it is
     * package-visible and not final.
     */
    static int MAX_RESULTS = 5;

    /**
     * 以不同搜尋方式取回不同底圖分類的景點
     *
     * @param context   需要傳入context去使用InputStream
     * @param request   附上每次query的參數以及ResponseListener(asyn模式)
     * @return AllPoiInfo AllPoiInfo的建構式中, 根據不同的APIMode會有不同的解析流程
     * @throws ConnectTimeoutException connectionTime可盡量從 Request內調整
     */
    public static AllPoiInfo getAllPoiInfo(Context context, PoiInfoRequest request) throws ConnectTimeoutException {
        // The certificate stream is reopened on every call and may be null when the asset cannot
        // be read; it is passed to WebService.post as is.
        WebItem item = new WebItem("GetAllInfo", "https://api.travelapp.example/API/" , request);
        InputStream trustStream = WebAgent.getCertificationAuthorityInputStream(context);
        String result = WebService.post(item, trustStream);
        KLog.i("getAllPoiInfo result = " + result);
        return new AllPoiInfo(result);
    }

    public static AllPoiInfo getAllPoiInfo2(Context context, PoiInfoRequest request) throws ConnectTimeoutException {
        // Same flow as getAllPoiInfo, but with a different operation name and the TEST_URL base,
        // parsed by the same model.
        WebItem item = new WebItem("IscomGetAllInfo", TEST_URL , request);
        InputStream trustStream = WebAgent.getCertificationAuthorityInputStream(context);
        String result = WebService.post(item, trustStream);
        KLog.i("getAllPoiInfo result = " + result);
        return new AllPoiInfo(result);
    }

    /**
     * 取得點擊Item的POJO
     *
     * @param context 需要傳入context去使用InputStream
     * @param request 附上查詢所需的參數以及ResponseListener(asyn模式)
     * @throws ConnectTimeoutException connectionTime可盡量從 Request內調整
     */
    public static PoiDetailInfoResponse getPoiDetailInfo(Context context, PoiDetailRequest request) throws ConnectTimeoutException {
        WebItem item = new WebItem("GetPointDetail", "https://api.travelapp.example/API/" , request);
        InputStream trustStream = WebAgent.getCertificationAuthorityInputStream(context);
        String jsonResult = WebService.post(item, trustStream);
        return new PoiDetailInfoResponse(jsonResult);
    }

    /**
     * 得到所撒第一交通資訊的URL
     *
     * @param context 需要傳入context去使用InputStream
     * @throws ConnectTimeoutException
     */
    public static String getTrafficUrl(Context context) throws ConnectTimeoutException {
        WebItem item = new WebItem("GetTrafficURL", "https://api.travelapp.example/API/" , null);
        InputStream trustStream = WebAgent.getCertificationAuthorityInputStream(context);
        // The raw response body is returned unparsed.
        return WebService.post(item, trustStream);
    }

    /**
     * GetKeywordSearch
     *
     * @param context 需要傳入context去使用InputStream
     * @param request 附上查詢所需的參數以及ResponseListener(asyn模式)
     * @throws ConnectTimeoutException
     */
    public static AllPoiInfo getKeywordSearch(Context context, PoiKeywordInfoRequest request) throws ConnectTimeoutException {
        // Keyword results are parsed by the same AllPoiInfo model as the category query.
        WebItem item = new WebItem("GetKeywordSerch", "https://api.travelapp.example/API/" , request);
        InputStream trustStream = WebAgent.getCertificationAuthorityInputStream(context);
        return new AllPoiInfo(WebService.post(item, trustStream));
    }

    /**
     * 用輸入的地名字串想google取得Address object 串列， 並且過濾掉非台灣的結果
     *
     * @param context   創 GeoCoder需要Context
     * @param locationName 要查詢的字串
     * @return Address 串列
     */
    public static List<Address> getAddressList(Context context,String locationName) {
        List<Address> addressList;
        // Results are requested in Traditional Chinese.
        Geocoder selected_place_geocoder = new Geocoder(context, Locale.TRADITIONAL_CHINESE);
        try {
            addressList = selected_place_geocoder.getFromLocationName(locationName, MAX_RESULTS);
            // An empty result is returned directly rather than filtered.
            if (addressList.isEmpty()) return addressList;

            List<Address> localAddressList = new ArrayList<>();
            for (int i = 0; i < addressList.size(); i++) {
                // Keeps only addresses whose country code is "TW"; ones without a code are
                // dropped, so the list can be empty even when the geocoder found matches.
                if (addressList.get(i).getCountryCode() != null && addressList.get(i).getCountryCode().equals("TW")) {
                    localAddressList.add(addressList.get(i));
                }
            }
            return localAddressList;
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, such as a network failure, yields null, unlike the empty list for no
            // matches, so callers must check both.
            addressList = null;
        }
        return addressList;
    }

    public static AllCalendarResponse getAllCalendarPoi(Context context, AllCalendarActivityRequest request) throws ConnectTimeoutException {
        WebItem item = new WebItem("GetActivityInfoAll", "https://api.travelapp.example/API/" , request);
        InputStream trustStream = WebAgent.getCertificationAuthorityInputStream(context);
        String jsonResult = WebService.post(item, trustStream);
        KLog.i("GetActivityInfoAll result = " + jsonResult);
        // Unlike the other calls, parsing goes through a static factory on AllCalendarResponse.
        return AllCalendarResponse.getCalendarResponse(jsonResult);
    }

    @Nullable
    public static InputStream getCertificationAuthorityInputStream(Context context) {
        InputStream trustStream = null;

        try {
            trustStream = context.getResources().getAssets().open("Government Root Certification Authority.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return trustStream;
    }
}
