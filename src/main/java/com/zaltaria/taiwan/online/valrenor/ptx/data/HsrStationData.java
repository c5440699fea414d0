/*
 * Holds one station record that Gson parses from JSON: a station id and the station name in
 * Chinese, English and Japanese. getStationName passes the three names to AppUtils.Lang, which
 * chooses one for the Context. As a Parcelable, the record can be passed between Android
 * components.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

public class HsrStationData implements Parcelable {
    @SerializedName("StationID")
    private String mStationID;
    @SerializedName("StationNameCn")
    private String mStationNameCn;
    @SerializedName("StationNameEn")
    private String mStationNameEn;
    @SerializedName("StationNameJa")
    private String mStationNameJa;

    /**
     * Each call creates its own Gson, and any JSON key missing from the input leaves its field
     * null.
     */
    public static HsrStationData get(String response) {
        return new GsonBuilder().create().fromJson(response, HsrStationData.class);
    }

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

    public String getStationId() {
        return mStationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order: id, Chinese, English, Japanese. The Parcel
     * constructor must read them back in exactly this order, or the values shift into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mStationID);
        dest.writeString(this.mStationNameCn);
        dest.writeString(this.mStationNameEn);
        dest.writeString(this.mStationNameJa);
    }

    public HsrStationData() {
    }

    protected HsrStationData(Parcel in) {
        this.mStationID = in.readString();
        this.mStationNameCn = in.readString();
        this.mStationNameEn = in.readString();
        this.mStationNameJa = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor and allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<HsrStationData> CREATOR = new Parcelable.Creator<HsrStationData>() {
        @Override
        public HsrStationData createFromParcel(Parcel source) {
            return new HsrStationData(source);
        }

        @Override
        public HsrStationData[] newArray(int size) {
            return new HsrStationData[size];
        }
    };
}
