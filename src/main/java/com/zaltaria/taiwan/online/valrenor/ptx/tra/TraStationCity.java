/*
 * Describes a city grouping from the station JSON: its name in Chinese, English and Japanese plus
 * its list of TRAStation entries, which TrainStationsResponse searches.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

import java.util.ArrayList;

public class TraStationCity {

    @SerializedName("CityName_Cn")
    private String mCityNameCn;

    @SerializedName("CityName_En")
    private String mCityNameEn;

    @SerializedName("CityName_Ja")
    private String mCityNameJa;

    @SerializedName("TRAStation")
    private ArrayList<TRAStation> mTraStation;

    /**
     * Returns the list itself, so changes made by a caller show in this city.
     */
    public ArrayList<TRAStation> getTRAStation() {
        return mTraStation;
    }

    /**
     * Uses the same any-language exact match as TRAStation.isNameMatch.
     */
    public boolean isNameMatch(String cityName) {
        return (mCityNameCn.equals(cityName) || mCityNameJa.equals(cityName) || mCityNameEn.equals(cityName));
    }

    /**
     * The name is chosen by AppUtils.Lang.getLang, and findCityIndex compares this localized
     * result rather than the three raw names.
     */
    public String getCityName(Context context) {
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return mCityNameCn;
            }

            @Override
            public String getJapanese() {
                return mCityNameJa;
            }

            @Override
            public String getEnglish() {
                return mCityNameEn;
            }
        });
    }
}
