/*
 * Holds a train's bilingual note text read by Gson; getName resolves it to one language through an
 * ILang callback passed to AppUtils.Lang.getLang.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

public class Note {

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

    public String getZhTw() {
        return mZhTw;
    }

    public void setZhTw(String mZhTw) {
        this.mZhTw = mZhTw;
    }

    public String getName(Context context) {
        // Chinese maps to mZhTw, while both Japanese and English map to mEn, so only two distinct
        // strings can come back; either may be null if its key was missing.
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return mZhTw;
            }

            @Override
            public String getJapanese() {
                // no Japanese text in the data, fall back to English
                return mEn;
            }

            @Override
            public String getEnglish() {
                return mEn;
            }
        });
    }
}
