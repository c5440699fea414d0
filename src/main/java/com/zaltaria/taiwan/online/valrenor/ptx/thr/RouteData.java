/*
 * Gson target for one route record: each field takes the JSON key named in its SerializedName, and
 * the route name arrives as a list of strings.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.thr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RouteData {

    @SerializedName("Direction")
    private int mDirection;

    @SerializedName("KeyPattern")
    private boolean mKeyPattern;

    @SerializedName("RouteID")
    private String mRouteId;

    @SerializedName("RouteName")
    private ArrayList<String> mRouteNames;

    @SerializedName("RouteUID")
    private String mRouteUid;

    @SerializedName("UpdateDate")
    private String mUpdateDate;

    @SerializedName("UpdateTime")
    private String mUpdateTime;
}
