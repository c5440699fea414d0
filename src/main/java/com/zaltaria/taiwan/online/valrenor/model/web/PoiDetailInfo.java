/*
 * Holds one point-of-interest detail record that Gson decodes from JSON through get. Every value
 * is kept as a String except the location list and the top flag. Other code reads the record
 * through getters and a few setters, and it moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor are a matched pair that write and read the same fields
 * in the same order, so an added or reordered field must change both or every later value lands in
 * the wrong field. The nested Locations type holds the entries of the record's Locations array.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each field maps to a JSON key through SerializedName. A key missing from the JSON leaves its
 * field null, or false for mIsTop.
 */
public class PoiDetailInfo implements Parcelable {

    @SerializedName("PID")
    private String mPid;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("Particpation")
    private String mParticpation;

    @SerializedName("Location")
    private String mLocation;

    @SerializedName("Address")
    private String mAddress;

    @SerializedName("Tel")
    private String mTel;

    @SerializedName("Org")
    private String mOrg;

    @SerializedName("StartTime")
    private String mStartTime;

    @SerializedName("EndTime")
    private String mEndTime;

    @SerializedName("WebSite")
    private String mWebSite;

    @SerializedName("Picture1")
    private String mPicture1;

    @SerializedName("Picdescribe1")
    private String mPicdescribe1;

    @SerializedName("Picture2")
    private String mPicture2;

    @SerializedName("Picdescribe2")
    private String mPicdescribe2;

    @SerializedName("Picture3")
    private String mPicture3;

    /**
     * Px and Py keep the raw text from the JSON. Nothing here converts them to numbers, so callers
     * must parse them and handle null or non-numeric values.
     */
    @SerializedName("Px")
    private String mPx;

    @SerializedName("Py")
    private String mPy;

    @SerializedName("Travellinginfo")
    private String mTravellinginfo;

    @SerializedName("Packinginfo")
    private String mPackinginfo;

    @SerializedName("Charge")
    private String mCharge;

    @SerializedName("Remarks")
    private String mRemarks;

    @SerializedName("Region")
    private String mRegion;

    @SerializedName("Town")
    private String mTown;

    @SerializedName("Type")
    private String mType;


    @SerializedName("Opentime")
    private String mOpenTime;


    @SerializedName("Rangetime")
    private String mRangeTime;

    @SerializedName("MapURL")
    private String mMapURL;

    @SerializedName("Cycle")
    private String Cycle;

    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getParticpation() {
        return mParticpation;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getTel() {
        return mTel;
    }

    public String getOrg() {
        return mOrg;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getWebSite() {
        return mWebSite;
    }

    public String getPicture1() {
        return mPicture1;
    }

    public String getPicdescribe1() {
        return mPicdescribe1;
    }

    public String getPicture2() {
        return mPicture2;
    }

    public String getPicdescribe2() {
        return mPicdescribe2;
    }

    public String getPicture3() {
        return mPicture3;
    }

    public String getPx() {
        return mPx;
    }

    public String getPy() {
        return mPy;
    }

    public String getTravellinginfo() {
        return mTravellinginfo;
    }

    public String getPackinginfo() {
        return mPackinginfo;
    }

    public String getCharge() {
        return mCharge;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getTown() {
        return mTown;
    }


    public String getRangeTime() {
        return mRangeTime;
    }

    public String getType() {
        return mType;
    }


    /**
     * Builds a new Gson on each call and matches JSON keys to fields by their SerializedName,
     * ignoring keys with no matching field. A null or empty input makes Gson return null instead
     * of an object, and malformed JSON throws Gson's JsonSyntaxException.
     */
    public static PoiDetailInfo get(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, PoiDetailInfo.class);
    }

    /**
     * Gives the same value as getPid, since both read mPid.
     */
    public String getPoiId() {
        return mPid;
    }

    public String getName() {
        return mName;
    }

    public String getOpenTime() {
        return mOpenTime;
    }

    public String getPid() {
        return mPid;
    }

    /**
     * The four isMuslin checks use contains on mType, so a code matches anywhere in the string and
     * more than one check can be true. For mType "MR,HK", isMuslinMr and isMuslinHk return true
     * and isMuslinFr and isMuslinMft return false. A null mType makes all four false.
     */
    public boolean isMuslinMr() {
        return mType != null && mType.contains("MR");
    }

    public boolean isMuslinMft() {
        return mType != null && mType.contains("MFT");
    }

    public boolean isMuslinFr() {
        return mType != null && mType.contains("FR");
    }

    public boolean isMuslinHk() {
        return mType != null && mType.contains("HK");
    }

    /**
     * Together with setPicture1, setCycle and setLocations, this is one of the few ways to change
     * a record after decoding, for example to fill one built with the no-argument constructor.
     */
    public void setName(String pName) {
        mName = pName;
    }

    public void setPicture1(String pUrl) {
        mPicture1 = pUrl;
    }

    public String getMapURL() {
        return mMapURL;
    }

    /**
     * Writes 29 strings, then the location list, then mIsTop as a single byte, 1 for true and 0
     * for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPid);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeString(mParticpation);
        dest.writeString(mLocation);
        dest.writeString(mAddress);
        dest.writeString(mTel);
        dest.writeString(mOrg);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeString(mWebSite);
        dest.writeString(mPicture1);
        dest.writeString(mPicdescribe1);
        dest.writeString(mPicture2);
        dest.writeString(mPicdescribe2);
        dest.writeString(mPicture3);
        dest.writeString(mPx);
        dest.writeString(mPy);
        dest.writeString(mTravellinginfo);
        dest.writeString(mPackinginfo);
        dest.writeString(mCharge);
        dest.writeString(mRemarks);
        dest.writeString(mRegion);
        dest.writeString(mTown);
        dest.writeString(mType);
        dest.writeString(mOpenTime);
        dest.writeString(mRangeTime);
        dest.writeString(mMapURL);
        dest.writeString(Cycle);
        // writeList stores each Locations entry as a Serializable value. A null list is written as
        // a marker and read back as null.
        dest.writeList(mLocations);

        dest.writeByte((byte) (mIsTop ? 1 : 0));
    }

    /**
     * Gson can use this no-argument constructor to create an instance before it fills the fields
     * by reflection.
     */
    public PoiDetailInfo() {
    }

    public boolean isTop() {
        return mIsTop;
    }

    /**
     * Must read in exactly the order writeToParcel writes: 29 strings, the list, then the byte.
     * Any non-zero byte becomes true.
     */
    protected PoiDetailInfo(Parcel in) {
        mPid = in.readString();
        mName = in.readString();
        mDescription = in.readString();
        mParticpation = in.readString();
        mLocation = in.readString();
        mAddress = in.readString();
        mTel = in.readString();
        mOrg = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mWebSite = in.readString();
        mPicture1 = in.readString();
        mPicdescribe1 = in.readString();
        mPicture2 = in.readString();
        mPicdescribe2 = in.readString();
        mPicture3 = in.readString();
        mPx = in.readString();
        mPy = in.readString();
        mTravellinginfo = in.readString();
        mPackinginfo = in.readString();
        mCharge = in.readString();
        mRemarks = in.readString();
        mRegion = in.readString();
        mTown = in.readString();
        mType = in.readString();
        mOpenTime = in.readString();
        mRangeTime = in.readString();
        mMapURL = in.readString();
        Cycle = in.readString();
        // The Locations class loader lets the Parcel restore the serialized entries into a newly
        // built ArrayList.
        mLocations = in.readArrayList(Locations.class.getClassLoader());
        mIsTop = in.readByte() != 0;

    }

    /**
     * Android looks up CREATOR by this exact name to rebuild instances. createFromParcel hands off
     * to the Parcel constructor, and newArray only allocates an array of null slots.
     */
    public static final Creator<PoiDetailInfo> CREATOR = new Creator<PoiDetailInfo>() {
        @Override
        public PoiDetailInfo createFromParcel(Parcel source) {
            return new PoiDetailInfo(source);
        }

        @Override
        public PoiDetailInfo[] newArray(int size) {
            return new PoiDetailInfo[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made through it change this record. It is null
     * when the JSON had no Locations key.
     */
    public ArrayList<Locations> getLocations() {
        return mLocations;
    }

    public void setLocations(ArrayList<Locations> locations) {
        this.mLocations = locations;
    }

    /**
     * Filled by Gson from the JSON Locations array or by setLocations. Java allows a field to be
     * declared after the methods that use it.
     */
    @SerializedName("Locations")
    private ArrayList<Locations> mLocations;

    /**
     * Stays false when the JSON has no isTop key. isTop is its only reader.
     */
    @SerializedName("isTop")
    private boolean mIsTop;

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Serializable holder for one entry of the Locations array. It has no SerializedName
     * annotations, so Gson matches JSON keys to these field names exactly, including case, such as
     * locationid and locationName.
     */
    public static class Locations  implements Serializable{
        /**
         * locationid : 1
         * locationName : 臺灣桃園國際機場第Ａ1、Ａ2航廈旁
         * locationAddress : 桃園市大園區航站南路
         * locationLat : 25.08231600
         * locationLng : 121.23675500
         * locationCityId : 1
         * locationCityIdName : 桃園市
         */

        private String locationid;
        private String locationName;
        private String locationAddress;
        /**
         * Latitude and longitude are kept as text, so callers must parse them and handle null or
         * malformed values.
         */
        private String locationLat;
        private String locationLng;
        private String locationCityId;
        private String locationCityIdName;

        public String getLocationid() {
            return locationid;
        }

        public void setLocationid(String locationid) {
            this.locationid = locationid;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public void setLocationAddress(String locationAddress) {
            this.locationAddress = locationAddress;
        }

        public String getLocationLat() {
            return locationLat;
        }

        public void setLocationLat(String locationLat) {
            this.locationLat = locationLat;
        }

        public String getLocationLng() {
            return locationLng;
        }

        public void setLocationLng(String locationLng) {
            this.locationLng = locationLng;
        }

        public String getLocationCityId() {
            return locationCityId;
        }

        public void setLocationCityId(String locationCityId) {
            this.locationCityId = locationCityId;
        }

        public String getLocationCityIdName() {
            return locationCityIdName;
        }

        public void setLocationCityIdName(String locationCityIdName) {
            this.locationCityIdName = locationCityIdName;
        }
    }
}
