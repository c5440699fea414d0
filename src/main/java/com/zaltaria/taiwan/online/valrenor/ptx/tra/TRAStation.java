/*
 * Describes one station in the station list, with its ID and its Chinese, English and Japanese
 * names. It answers ID and name lookups for TrainStationsResponse and gives a display name through
 * AppUtils.Lang.getLang.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

public class TRAStation {

    @SerializedName("StationID")
    private String mStationID;

    @SerializedName("StationNameCn")
    private String mStationNameCn;

    @SerializedName("StationNameEn")
    private String mStationNameEn;

    @SerializedName("StationNameJa")
    private String mStationNameJa;

    public String getStationID() {
        return mStationID;
    }

    /**
     * Uses exact, case-sensitive equals against each of the three names in turn, and a hit in any
     * language counts as a match.
     */
    public boolean isNameMatch(String stationName) {
        return (mStationNameCn.equals(stationName) || mStationNameJa.equals(stationName) || mStationNameEn.equals(stationName));
    }

    /**
     * Compares the ID with exact string equality.
     */
    public boolean isIdMatch(String stationId) {
        return (mStationID.equals(stationId));
    }

    /**
     * Unlike the two-language name classes, each language here has its own field, so Japanese
     * needs no fallback.
     */
    public String getStationName(Context context) {
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return mStationNameCn;
            }

            @Override
            public String getJapanese() {
                return mStationNameJa;
            }

            @Override
            public String getEnglish() {
                return mStationNameEn;
            }
        });
    }
}
