/*
 * Describes one map point that Gson decodes from JSON through getPoiInfo. It carries double
 * coordinates, a distance, a category string in mAddClass and lists of PkCode stop entries. As a
 * Parcelable it moves between Android components, and writeToParcel and the Parcel constructor
 * must keep the same field order. getAddClassGA turns the category into a localized analytics
 * action label taken from string resources. Most fields are public, so other code can read or set
 * them directly as well as through the getters and setters.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.data.PoiType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PoiInfo implements Parcelable {
    @SerializedName("PID")
    public String mPid;

    @SerializedName("Name")
    public String mName;

    /**
     * getLon returns mX and getLat returns mY, so Px is treated as longitude and Py as latitude.
     * For Px 121.5 and Py 25.0, getLat gives 25.0 and getLon gives 121.5.
     */
    @SerializedName("Px")
    public double mX;

    @SerializedName("Py")
    public double mY;

    @SerializedName("StartTime")
    public String mStartTime;

    @SerializedName("EndTime")
    public String mEndTime;

    @SerializedName("Region")
    public String mRegion;

    @SerializedName("Town")
    public String mTown;

    @SerializedName("Address")
    public String mAddress;

    @SerializedName("Tel")
    public String mTel;

    /**
     * Stays 0 when the JSON omits Distance. setDistance can overwrite it later.
     */
    @SerializedName("Distance")
    public int mDistance;

    @SerializedName("AddClass")
    public String mAddClass;

    @SerializedName("Type")
    public String mType;

    @SerializedName("TopAttractions")
    public int mTopAttractions;

    public PoiInfo(JSONObject object) {
    }

    public String getPid() {
        return mPid;
    }

    public String getName() {
        return mName;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getTown() {
        return mTown;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getTel() {
        return mTel;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getTopAttractions() {
        return mTopAttractions;
    }

    @Expose
    @SerializedName("PkCode")
    private List<PkCode> mPkCode = null;

    public List<PkCode> getPkCode() {
        return mPkCode;
    }

    public String getType() {
        return mType;
    }

    /**
     * Both stop-list getters return the stored list itself, not a copy, and it may be null.
     */
    public List<PkCode> getBusStation() {
        return mBusStation;
    }

    public List<PkCode> getBusInterCity() {
        return mBusInterCity;
    }

    /**
     * 公車站牌
     */
    @Expose
    @SerializedName("BusStation")
    private List<PkCode> mBusStation = null;
    /**
     * 城際公車站牌
     */
    @Expose
    @SerializedName("BusInterCity")
    private List<PkCode> mBusInterCity = null;

    /**
     * Stays false when the JSON has no isDeckerBus key.
     */
    @Expose
    @SerializedName("isDeckerBus")
    private boolean mIsDeckerBus = false;

    public boolean isDeckerBus() {
        return mIsDeckerBus;
    }

    /**
     * Writes the scalar fields first, then the three lists, the decker-bus flag as one byte and
     * the two UBike strings last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPid);
        dest.writeString(this.mName);
        dest.writeDouble(this.mX);
        dest.writeDouble(this.mY);
        dest.writeString(this.mStartTime);
        dest.writeString(this.mEndTime);
        dest.writeString(this.mRegion);
        dest.writeString(this.mTown);
        dest.writeString(this.mAddress);
        dest.writeString(this.mTel);
        dest.writeInt(this.mDistance);
        dest.writeString(this.mAddClass);
        dest.writeString(this.mType);
        dest.writeInt(this.mTopAttractions);
        // writeList stores each PkCode through Parcel's generic value writer, so PkCode has to be
        // a type Parcel can write, such as a Parcelable or a Serializable.
        dest.writeList(this.mPkCode);
        dest.writeList(this.mBusStation);
        dest.writeList(this.mBusInterCity);
        dest.writeByte((byte) (this.mIsDeckerBus ? 1 : 0));
        dest.writeString(this.mUBikeTotal);
        dest.writeString(this.mUBikeCount);
    }

    public PoiInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected PoiInfo(Parcel in) {
        this.mPid = in.readString();
        this.mName = in.readString();
        this.mX = in.readDouble();
        this.mY = in.readDouble();
        this.mStartTime = in.readString();
        this.mEndTime = in.readString();
        this.mRegion = in.readString();
        this.mTown = in.readString();
        this.mAddress = in.readString();
        this.mTel = in.readString();
        this.mDistance = in.readInt();
        this.mAddClass = in.readString();
        this.mType = in.readString();
        this.mTopAttractions = in.readInt();

        // Each list is created empty before readList fills it, so a list that was null when
        // written comes back empty, not null.
        this.mPkCode = new ArrayList<>();
        in.readList(mPkCode, PkCode.class.getClassLoader());

        this.mBusStation = new ArrayList<>();
        in.readList(mBusStation, PkCode.class.getClassLoader());
        this.mBusInterCity = new ArrayList<>();
        in.readList(mBusInterCity, PkCode.class.getClassLoader());
        // Any non-zero byte becomes true.
        this.mIsDeckerBus = in.readByte() != 0;
        this.mUBikeTotal = in.readString();
        this.mUBikeCount = in.readString();
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            return new PoiInfo(source);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a new Gson on each call. A null or empty input returns null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static PoiInfo getPoiInfo(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, PoiInfo.class);
    }

    public double getLat() {
        return mY;
    }

    public double getLon() {
        return mX;
    }

    /**
     * This flag is not written to the parcel, so it is false after unparceling.
     */
    public boolean mIsLocalFavorite;

    public String getAddClass() {
        return mAddClass;
    }


    /**
     * Uses an exact, case-sensitive match, so "Muslim" matches but "muslim" does not. A null
     * mAddClass returns false.
     */
    public boolean isMuslimClass() {
        return mAddClass != null && mAddClass.equals("Muslim");
    }

    /**
     * Returns false when mAddClass is null, whatever the argument is.
     */
    public boolean isMatchAddClass(String pAddClass) {
        return mAddClass != null && mAddClass.equals(pAddClass);
    }

    /**
     * Both UBike values are kept as the strings sent and returned unchanged.
     */
    @SerializedName("ubiketot")
    public String mUBikeTotal;
    @SerializedName("ubikesbi")
    public String mUBikeCount;

    public String getUBikeTotal() {
        return mUBikeTotal;
    }

    public String getUBikeCount() {
        return mUBikeCount;
    }

    /**
     * Tests the category groups in a fixed order and returns the label of the first group whose
     * PoiType constant exactly equals mAddClass. A value that matches no group, including null,
     * falls through to the attractions label. pContext must not be null because every branch calls
     * getString on it.
     */
    public String getAddClassGA(Context pContext) {
        if (isMatchAddClass(PoiType.POI_BUS)
                || isMatchAddClass(PoiType.POI_BUS_INTER_CITY)
                || isMatchAddClass(PoiType.POI_BUS2)
                || isMatchAddClass(PoiType.POI_AIRPORT)
                || isMatchAddClass(PoiType.POI_TRA)
                || isMatchAddClass(PoiType.POI_HSR)
                || isMatchAddClass(PoiType.POI_U_BIKE)
                || isMatchAddClass(PoiType.POI_PORT)
                || isMatchAddClass(PoiType.POI_MRT)) {
            return pContext.getString(R.string.ga_action_public_transport);
        } else if (isMatchAddClass(PoiType.POI_GAS_STATION)
                || isMatchAddClass(PoiType.POI_HIGHWAY)
                || isMatchAddClass(PoiType.POI_PACKING)
                || isMatchAddClass(PoiType.POI_TOILET)
                || isMatchAddClass(PoiType.POI_HOSPITAL)
                || isMatchAddClass(PoiType.POI_POLICE)) {
            return pContext.getString(R.string.ga_action_public_facilities);
        } else if (isMatchAddClass(PoiType.POI_TRAVEL_CENTER) || isMatchAddClass(PoiType.POI_INQUIRE)) {
            return pContext.getString(R.string.ga_action_travel_inquire);
        } else if (isMatchAddClass(PoiType.POI_HOTEL)) {
            return pContext.getString(R.string.ga_action_hotel);
        } else if (isMatchAddClass(PoiType.POI_STORE)) {
            return pContext.getString(R.string.ga_action_store);
        } else if (isMatchAddClass(PoiType.POI_FOOD) || isMatchAddClass(PoiType.POI_MUSLIM)) {
            return pContext.getString(R.string.ga_action_food);
        } else if (isMatchAddClass(PoiType.POI_ACTIVITY)) {
            return pContext.getString(R.string.ga_action_activity);
        } else {
            return pContext.getString(R.string.ga_action_attractions);
        }
    }

    public void setName(String pName) {
        mName = pName;
    }

    public void setAddClass(String pAddClass) {
        mAddClass = pAddClass;
    }

    /**
     * Takes an ArrayList, while getPkCode returns it as a List.
     */
    public void setPkCodes(ArrayList<PkCode> pkCodes) {
        mPkCode = pkCodes;
    }

    public void setmBusStation(List<PkCode> mBusStation) {
        this.mBusStation = mBusStation;
    }

    public void setmBusInterCity(List<PkCode> mBusInterCity) {
        this.mBusInterCity = mBusInterCity;
    }

    public void setDistance(int mDistance) {
        this.mDistance = mDistance;
    }
}
