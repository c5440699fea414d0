package com.zaltaria.taiwan.online.valrenor.model.data;

/**
 * A town of the citytown database (tables town, town_en, town_jp); it belongs to the county with
 * the same origraea.
 */
public class TownData {

    private int mId;
    private int mOrigraea;
    private double mLon;
    private double mLat;
    private String mName;

    public void setId(int id) {
        mId = id;
    }

    public int getOrigraea() {
        return mOrigraea;
    }

    public void setOrigraea(int origraea) {
        mOrigraea = origraea;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        mLon = lon;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
