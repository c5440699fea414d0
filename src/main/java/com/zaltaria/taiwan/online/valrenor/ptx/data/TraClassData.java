/*
 * Holds one train class group that Gson parses from JSON: names in three languages, a PID, and a
 * "PkCode" list of the classification ids the group covers. TraClassificationResponse keeps a list
 * of these groups. The group is Parcelable together with its nested id list, so it can be passed
 * whole between Android components.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

import java.util.ArrayList;

public class TraClassData implements Parcelable {
    @SerializedName("NameCn")
    private String mNameCn;
    @SerializedName("NameEn")
    private String mNameEn;
    @SerializedName("NameJa")
    private String mNameJa;
    /**
     * No getter reads this field, but it is still written to and restored from a Parcel.
     */
    @SerializedName("PID")
    private String mPID;
    /**
     * Gson fills this from a JSON array of objects and reads each one into a TrainClassificationId
     * through its "TrainClassificationID" key.
     */
    @SerializedName("PkCode")
    private ArrayList<TrainClassificationId> mTrainClassificationId;

    public TraClassData() {
    }

    /**
     * The three names go to AppUtils.Lang, which picks one of them for the Context.
     */
    public String getClassificationName(Context context) {
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                return mNameCn;
            }

            @Override
            public String getJapanese() {
                return mNameJa;
            }

            @Override
            public String getEnglish() {
                return mNameEn;
            }
        });
    }

    public static TraClassData get(String json) {
        return new GsonBuilder().create().fromJson(json, TraClassData.class);
    }

    public ArrayList<TrainClassificationId> getTrainClassificationIds() {
        return mTrainClassificationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order PID, Chinese, English, Japanese, id list must match the Parcel constructor.
     * writeTypedList pairs with createTypedArrayList, which uses the CREATOR of
     * TrainClassificationId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPID);
        dest.writeString(this.mNameCn);
        dest.writeString(this.mNameEn);
        dest.writeString(this.mNameJa);
        dest.writeTypedList(this.mTrainClassificationId);
    }

    protected TraClassData(Parcel in) {
        this.mPID = in.readString();
        this.mNameCn = in.readString();
        this.mNameEn = in.readString();
        this.mNameJa = in.readString();
        this.mTrainClassificationId = in.createTypedArrayList(TrainClassificationId.CREATOR);
    }

    public static final Parcelable.Creator<TraClassData> CREATOR = new Parcelable.Creator<TraClassData>() {
        @Override
        public TraClassData createFromParcel(Parcel source) {
            return new TraClassData(source);
        }

        @Override
        public TraClassData[] newArray(int size) {
            return new TraClassData[size];
        }
    };
}
