/*
 * Wraps one classification id string that Gson reads from the "TrainClassificationID" key. It is
 * Parcelable so that lists of it can be carried inside TraClassData.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TrainClassificationId implements Parcelable {
    @SerializedName("TrainClassificationID")
    private String mTrainClassificationID;

    public TrainClassificationId() {
    }

    public String getTrainClassificationID() {
        return mTrainClassificationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This one string is the only value that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTrainClassificationID);
    }

    protected TrainClassificationId(Parcel in) {
        this.mTrainClassificationID = in.readString();
    }

    /**
     * The CREATOR is used by createTypedArrayList in TraClassData to rebuild each element of its
     * list.
     */
    public static final Parcelable.Creator<TrainClassificationId> CREATOR = new Parcelable.Creator<TrainClassificationId>() {
        @Override
        public TrainClassificationId createFromParcel(Parcel source) {
            return new TrainClassificationId(source);
        }

        @Override
        public TrainClassificationId[] newArray(int size) {
            return new TrainClassificationId[size];
        }
    };
}
