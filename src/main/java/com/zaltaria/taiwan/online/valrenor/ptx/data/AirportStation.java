/*
 * Holds one airport record that Gson parses from a JSON object: its IATA code and its name in
 * Chinese, Japanese and English. getAirportName passes all three names to AppUtils.Lang, which
 * picks one for the given Context.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

public class AirportStation {
    @SerializedName("AirportIATA")
    private String mAirportIATA;
    @SerializedName("AirportNameEn")
    private String mAirportNameEn;
    @SerializedName("AirportNameJa")
    private String mAirportNameJa;
    @SerializedName("AirportNameCn")
    private String mAirportNameCn;

    /**
     * Builds a fresh Gson on every call, and any JSON key that is missing leaves its field null.
     */
    public static AirportStation get(String responseJson) {
        return new GsonBuilder().create().fromJson(responseJson, AirportStation.class);
    }

    /**
     * The IATA code serves as the id, and AirportResponse uses it as the map key when it collects
     * stations.
     */
    public String getId() {
        return mAirportIATA;
    }

    public String getAirportName(Context context) {
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return mAirportNameCn;
            }

            @Override
            public String getJapanese() {
                return mAirportNameJa;
            }

            @Override
            public String getEnglish() {
                return mAirportNameEn;
            }
        });
    }
}
