/*
 * Holds the end station's English and Traditional Chinese names. getName hands
 * AppUtils.Lang.getLang a callback with one getter per language, and getLang decides which getter
 * to call.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

public class EndingStationName {

    @SerializedName("En")
    private String mEn;

    @SerializedName("Zh_tw")
    private String mZhTw;

    public String getEn() {
        return mEn;
    }

    public void setEn(String mEn) {
        this.mEn = mEn;
    }

    public String getName(Context context) {
        // The anonymous ILang reads mZhTw and mEn when getLang calls it, so an earlier setEn shows
        // in the returned name.
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return mZhTw;
            }

            @Override
            public String getJapanese() {
                // no Japanese name in the data, fall back to English
                return mEn;
            }

            @Override
            public String getEnglish() {
                return mEn;
            }
        });
    }
}
