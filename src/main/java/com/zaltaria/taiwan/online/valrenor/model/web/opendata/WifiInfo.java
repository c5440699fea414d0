/*
 * Holds one site record that Gson fills from the keys SITE_ID, AGENCY, NAME, ADDR, LATITUDE and
 * LONGITUDE through the @SerializedName annotations. Each of these fields has a plain getter and
 * setter. The distance field has no annotation and is set through setDistance; a freshly parsed
 * object holds 0.0 there unless the JSON itself carries a distance key.
 */
package com.zaltaria.taiwan.online.valrenor.model.web.opendata;

import com.google.gson.annotations.SerializedName;

public class WifiInfo {

    @SerializedName("SITE_ID")
    private String SITEID;
    @SerializedName("AGENCY")
    private String AGENCY;
    @SerializedName("NAME")
    private String NAME;
    @SerializedName("ADDR")
    private String ADDR;
    @SerializedName("LATITUDE")
    private double LATITUDE;
    @SerializedName("LONGITUDE")
    private double LONGITUDE;

    private double distance;

    public String getSITEID() {
        return SITEID;
    }

    public void setSITEID(String SITEID) {
        this.SITEID = SITEID;
    }

    public String getAGENCY() {
        return AGENCY;
    }

    public void setAGENCY(String AGENCY) {
        this.AGENCY = AGENCY;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getADDR() {
        return ADDR;
    }

    public void setADDR(String ADDR) {
        this.ADDR = ADDR;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(double LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(double LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
