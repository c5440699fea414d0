/*
 * Parses a JSON "Data" array into train class groups and serves them to a selection list, with one
 * localized name per position. A position maps back to the comma-joined classification ids of that
 * group, and a single id maps to the name of its group. Being Parcelable, the whole list can be
 * passed between Android components.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraClassificationResponse implements Parcelable {
    private ArrayList<TraClassData> mTrafficClassDatas;

    /**
     * Each "Data" element is re-serialized and parsed by TraClassData.get in array order. That
     * order is the position order used by the other methods.
     */
    public static TraClassificationResponse parseJson(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONArray array = json.optJSONArray("Data");
        TraClassificationResponse result = new TraClassificationResponse();

        result.mTrafficClassDatas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.mTrafficClassDatas.add(TraClassData.get(array.get(i).toString()));
        }
        return result;
    }

    public ArrayList<TraClassData> getTrainClasses() {
        return mTrafficClassDatas;
    }

    public TraClassificationResponse() {
    }


    /**
     * Position i holds the name of group i, so a chosen position can be passed directly to
     * getTrainClassIdByPosition.
     */
    public String[] getTrainClassListForSpinner(Context context) {
        String[] result = new String[mTrafficClassDatas.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = mTrafficClassDatas.get(i).getClassificationName(context);
        }
        return result;
    }

    /**
     * Appends each id of the group followed by a comma, then cuts off the last character. For
     * example, ids A and B give "A,B," and then "A,B".
     */
    public String getTrainClassIdByPosition(int selectedPosition) {
        ArrayList<TrainClassificationId> idList = mTrafficClassDatas.get(selectedPosition).getTrainClassificationIds();
        StringBuilder idStringBuilder = new StringBuilder();
        for (TrainClassificationId id : idList) {
            idStringBuilder.append(id.getTrainClassificationID()).append(",");
        }
        String idString = idStringBuilder.toString();
        idString = idString.substring(0, idString.length() - 1);
        return idString;
    }

    /**
     * Returns the name of the first group whose id list contains the id. If no group does, the id
     * itself is returned unchanged.
     */
    public String getTrainClassName(Context context,String classificationId) {
        for(TraClassData classData:mTrafficClassDatas){
            ArrayList<TrainClassificationId> classificationIds = classData.getTrainClassificationIds();
            for(TrainClassificationId trainClassificationId : classificationIds){
                if(trainClassificationId.getTrainClassificationID().equals(classificationId)){
                    return classData.getClassificationName(context);
                }
            }
        }
        return classificationId;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element's class name along with it, so reading requires a class
        // loader that can load TraClassData.
        dest.writeList(this.mTrafficClassDatas);
    }


    protected TraClassificationResponse(Parcel in) {
        mTrafficClassDatas = new ArrayList<>();
        in.readList(this.mTrafficClassDatas, TraClassData.class.getClassLoader());
    }

    public static final Parcelable.Creator<TraClassificationResponse> CREATOR = new Parcelable.Creator<TraClassificationResponse>() {
        @Override
        public TraClassificationResponse createFromParcel(Parcel source) {
            return new TraClassificationResponse(source);
        }

        @Override
        public TraClassificationResponse[] newArray(int size) {
            return new TraClassificationResponse[size];
        }
    };
}
