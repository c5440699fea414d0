/*
 * Response envelope holding a success flag, an error message and a list of Datum stop records,
 * which Gson fills through the keys Data, ErrorMessage and Success. It is also Parcelable:
 * writeToParcel and CREATOR move the three fields in one fixed order, and Datum's own parcel code
 * handles each list element. success is a boxed Boolean, so it can be null when the key is absent.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusStopInfo implements Parcelable{

    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("Success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeList(data);
        dest.writeValue(errorMessage);
    }

    public static final Creator<BusStopInfo> CREATOR = new Creator<BusStopInfo>() {

        @Override
        public BusStopInfo createFromParcel(Parcel source) {
            BusStopInfo instance = new BusStopInfo();
            instance.success = ((Boolean) source.readValue((Boolean.class.getClassLoader())));
            // A fresh list is needed because readList only appends into the list it is given. A
            // null data list written by writeList reads back as an empty list, not as null.
            instance.data = new ArrayList<>();
            // Datum's class loader lets the list reader find Datum.CREATOR for each element.
            source.readList(instance.data, (Datum.class.getClassLoader()));
            instance.errorMessage = ((String) source.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Override
        public BusStopInfo[] newArray(int size) {
            return (new BusStopInfo[size]);
        }
    };
}
