/*
 * Holds a train class ID with its bilingual name, built from one JSON object by fromJson with a
 * default Gson.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class TrainClassification {

    @SerializedName("TrainClassificationID")
    private String mTrainClassificationID;

    @SerializedName("TrainClassificationName")
    private TrainClassificationName mTrainClassificationName;

    public static TrainClassification fromJson(String jsonString) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonString, TrainClassification.class);
    }

    /**
     * Returns the nested name object, which is null if its key was absent from the JSON.
     */
    public TrainClassificationName getTrainClassificationName() {
        return mTrainClassificationName;
    }
}
