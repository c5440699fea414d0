/*
 * Holds one departing flight row from the airport board, filled by Gson from the JSON keys named
 * on each field. Through IFids it is read like an arrival, except that the far-end airport it
 * reports is the destination. getExtraInfo combines a string resource with the gate and check-in
 * counter, and toString gives a compact comma-joined summary.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.fly;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.R;

import org.json.JSONException;

public class FidsDeparture implements IFids {

    @SerializedName("AirlineID")
    private String mAirlineID;
    @SerializedName("FlightNumber")
    private String mFlightNumber;
    @SerializedName("DepartureAirportID")
    private String mDepartureAirportID;
    @SerializedName("FlightDate")
    private String mFlightDate;
    @SerializedName("Terminal")
    private String mTerminal;
    @SerializedName("UpdateTime")
    private String mUpdateTime;
    @SerializedName("ScheduleDepartureTime")
    private String mScheduleDepartureTime;
    @SerializedName("ActualDepartureTime")
    private String mActualDepartureTime;
    @SerializedName("CheckCounter")
    private String mCheckCounter;
    @SerializedName("DepartureRemark")
    private String mDepartureRemark;
    @SerializedName("Gate")
    private String mGate;
    @SerializedName("ArrivalAirportID")
    private String mArrivalAirportID;

    @Override
    public String toString() {
        // Uses the bare flight number without the airline code, e.g. "08:30,100,Z,1,X" for a
        // flight from X to Z at terminal 1.
        return mScheduleDepartureTime + "," + mFlightNumber + "," + mArrivalAirportID + "," + mTerminal + "," + mDepartureAirportID;
    }

    public static FidsDeparture get(String jsonStr) throws JSONException {
        return new GsonBuilder().create().fromJson(jsonStr, FidsDeparture.class);
    }

    @Override
    public String getExtraInfo(Context ctx) {
        // Builds the label, a newline, the gate, a slash, then the counter; gate "B3" with no
        // counter gives the label followed by "\nB3/ - ".
        return ctx.getResources().getString(R.string.ptx_airport_terminal_gate) + "\n" + mGate + "/" + getCheckCounter();
    }

    private String getCheckCounter() {
        // The " - " placeholder matches the one FidsArrival shows for a missing baggage claim.
        if (mCheckCounter == null) {
            return " - ";
        } else {
            return mCheckCounter;
        }
    }

    @Override
    public String getTerminalNo() {
        return mTerminal;
    }

    @Override
    public String getArrivalAirportID() {
        return mArrivalAirportID;
    }

    /**
     * Like arrivals, this reports the other end of the flight: here the arrival (destination)
     * airport, not the departure airport.
     */
    @Override
    public String getAirportIata() {
        return mArrivalAirportID;
    }

    @Override
    public String getScheduleTime() {
        return mScheduleDepartureTime;
    }


    @Override
    public String getRemark() {
        return mDepartureRemark;
    }

    @Override
    public String getFlightNumber() {
        // Joined with no separator, as in FidsArrival, so "CI" and "100" give "CI100".
        return mAirlineID + mFlightNumber;
    }

    public String getAirportId() {
        // Returns the destination; AirportInfo.getAllAirportIds relies on this to gather the
        // airports departures fly to.
        return mArrivalAirportID;
    }
}
