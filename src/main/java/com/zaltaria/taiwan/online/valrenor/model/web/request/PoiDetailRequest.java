/*
 * Request body for one place's details. The constructor stores language, PID, coordinates and an
 * add-class value, and fixes DeviceType to "Android". toJson hands the whole object to GsonUtils,
 * so the @SerializedName values Lang, PID, Fx, Fy, AddClass and DeviceType become the JSON keys.
 */
package com.zaltaria.taiwan.online.valrenor.model.web.request;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.json.GsonUtils;

public class PoiDetailRequest implements IRequest {

    @SerializedName("Lang")
    private String mLang;
    @SerializedName("PID")
    private String mPid;
    @SerializedName("Fx")
    private double mX;
    @SerializedName("Fy")
    private double mY;
    @SerializedName("AddClass")
    private String mAddClass;
    @SerializedName("DeviceType")
    private final String mDeviceType;

    /**
     * Argument order differs from field order: addClass comes first, x goes to Fx and y goes to
     * Fy.
     */
    public PoiDetailRequest(String addClass, String lang, String pid, double x, double y) {
        mDeviceType = "Android";
        mAddClass = addClass;
        mLang = lang;
        mPid = pid;
        mX = x;
        mY = y;
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
