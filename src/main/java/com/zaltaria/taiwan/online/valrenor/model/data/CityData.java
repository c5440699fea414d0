/*
 * Mutable holder of one county row: id, name, latitude, longitude, origraea and a display value,
 * filled through setters. Only the name, coordinates and origraea can be read back. The id and
 * display value are stored with no getter.
 */
package com.zaltaria.taiwan.online.valrenor.model.data;

/**
 * A county of the citytown database (tables county, county_en, county_jp); its towns share its
 * origraea.
 */
public class CityData {

    private int mId;
    private String mName;
    private double mLat;
    private double mLon;
    private int mOrigraea;
    private int mDisplay;

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        mLon = lon;
    }

    public int getOrigraea() {
        return mOrigraea;
    }

    public void setOrigraea(int origraea) {
        mOrigraea = origraea;
    }

    public void setDisplay(int display) {
        mDisplay = display;
    }
}
