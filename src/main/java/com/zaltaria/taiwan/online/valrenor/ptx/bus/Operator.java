/*
 * Holds one operator record read from a JSON array of objects whose keys match the @SerializedName
 * values. It lets that record travel between Android components as a Parcelable or through Java
 * serialization. The static get parses the text with org.json, hands each element to Gson as a
 * string, and collects the results; Gson builds the nested OperatorName the same way, and
 * OperatorName is parcelled through its own CREATOR. The parcel layout is fixed by field order:
 * CREATOR reads values in exactly the order writeToParcel writes them, so both lists must change
 * together.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Operator implements Serializable, Parcelable
{

    /**
     * Fixed stream version for Java serialization; changing it makes Operator bytes serialized
     * under the old value fail to deserialize with an InvalidClassException.
     */
    private final static long serialVersionUID = 7991177228316482302L;
    @SerializedName("ProviderID")
    @Expose
    private String providerID;
    @SerializedName("OperatorID")
    @Expose
    private String operatorID;
    @SerializedName("OperatorName")
    @Expose
    private OperatorName operatorName;
    @SerializedName("OperatorPhone")
    @Expose
    private String operatorPhone;
    @SerializedName("OperatorUrl")
    @Expose
    private String operatorUrl;
    @SerializedName("OperatorCode")
    @Expose
    private String operatorCode;
    @SerializedName("UpdateTime")
    @Expose
    private String updateTime;
    @SerializedName("OperatorEmail")
    @Expose
    private String operatorEmail;
    /**
     * Android looks up this public static field by the name CREATOR through reflection when it
     * rebuilds an Operator from a parcel.
     */
    public final static Creator<Operator> CREATOR = new Creator<Operator>() {


        public Operator createFromParcel(Parcel in) {
            // Starts from the no-argument constructor and fills each field in the same order
            // writeToParcel wrote them; readValue restores a null written by writeValue as null,
            // so absent fields stay null.
            Operator instance = new Operator();
            instance.providerID = ((String) in.readValue((String.class.getClassLoader())));
            instance.operatorID = ((String) in.readValue((String.class.getClassLoader())));
            // The OperatorName class loader lets readValue locate OperatorName.CREATOR for the
            // nested value.
            instance.operatorName = ((OperatorName) in.readValue((OperatorName.class.getClassLoader())));
            instance.operatorPhone = ((String) in.readValue((String.class.getClassLoader())));
            instance.operatorUrl = ((String) in.readValue((String.class.getClassLoader())));
            instance.operatorCode = ((String) in.readValue((String.class.getClassLoader())));
            instance.updateTime = ((String) in.readValue((String.class.getClassLoader())));
            instance.operatorEmail = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Returns an array of the requested length filled with nulls, for Parcel to populate.
        public Operator[] newArray(int size) {
            return (new Operator[size]);
        }

    }
    /**
     * Closes the CREATOR field declaration.
     */
    ;

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public OperatorName getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(OperatorName operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getOperatorUrl() {
        return operatorUrl;
    }

    public void setOperatorUrl(String operatorUrl) {
        this.operatorUrl = operatorUrl;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOperatorEmail() {
        return operatorEmail;
    }

    public void setOperatorEmail(String operatorEmail) {
        this.operatorEmail = operatorEmail;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets null strings and the nested
        // OperatorName be read back by readValue; the order of these calls is the layout CREATOR
        // depends on.
        dest.writeValue(providerID);
        dest.writeValue(operatorID);
        dest.writeValue(operatorName);
        dest.writeValue(operatorPhone);
        dest.writeValue(operatorUrl);
        dest.writeValue(operatorCode);
        dest.writeValue(updateTime);
        dest.writeValue(operatorEmail);
    }

    /**
     * Expects the text of a JSON array whose elements are objects; non-array text or a non-object
     * element makes org.json throw JSONException. For example,
     * '[{"OperatorID":"A"},{"OperatorID":"B"}]' gives a list of two Operators in array order,
     * while '[]' gives null rather than an empty list, so callers must check for null.
     */
    public static ArrayList<Operator> get(String jsonObject) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonObject);
        if(jsonArray!=null && jsonArray.length()>0) {
            ArrayList<Operator> operators = new ArrayList<>();
            // One Gson instance is reused for every element in the loop.
            Gson gson = new GsonBuilder().create();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into JSON text so Gson can bind it; keys absent from
                // an element leave the matching fields null.
                operators.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Operator.class));
            }
            return operators;
        }
        else{
            return null;
        }
    }
}
