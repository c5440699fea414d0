/*
 * Holds one arriving flight row from the airport board, filled by Gson from the JSON keys named on
 * each field. It implements IFids so arrivals and departures can be read through one interface.
 * getAirportIata and getAirportId both return the departure airport, the place the flight comes
 * from, and getExtraInfo builds a baggage-claim text from a string resource.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.fly;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.R;

import org.json.JSONException;

public class FidsArrival implements IFids {

    @SerializedName("AirlineID")
    private String mAirlineID;
    @SerializedName("FlightNumber")
    private String mFlightNumber;
    @SerializedName("DepartureAirportID")
    private String mDepartureAirportID;
    @SerializedName("FlightDate")
    private String mFlightDate;
    @SerializedName("AcType")
    private String mAcType;
    @SerializedName("UpdateTime")
    private String mUpdateTime;
    @SerializedName("Gate")
    private String mGate;
    @SerializedName("ScheduleArrivalTime")
    private String mScheduleArrivalTime;
    @SerializedName("ArrivalRemark")
    private String mArrivalRemark;
    @SerializedName("ArrivalAirportID")
    private String mArrivalAirportID;
    @SerializedName("BaggageClaim")
    private String mBaggageClaim;
    @SerializedName("Terminal")
    private String mTerminal;
    @SerializedName("ActualArrivalTime")
    private String mActualArrivalTime;

    /**
     * Keys missing from the JSON leave their fields null. Parse errors from Gson are unchecked
     * exceptions, not the declared JSONException.
     */
    public static FidsArrival get(String jsonStr) throws JSONException {
        return new GsonBuilder().create().fromJson(jsonStr, FidsArrival.class);
    }

    @Override
    public String getExtraInfo(Context ctx) {
        // The result is the resource label, a newline, then the claim; a missing claim shows " - "
        // instead. For example, claim "7" gives the label followed by "\n7".
        if (mBaggageClaim == null) {
            return ctx.getResources().getString(R.string.ptx_airport_baggage_claim) + "\n - ";
        } else {
            return ctx.getResources().getString(R.string.ptx_airport_baggage_claim) + "\n" + mBaggageClaim;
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
     * For arrivals the IATA code reported is the departure airport, where the flight comes from;
     * the arrival airport is this airport.
     */
    @Override
    public String getAirportIata() {
        return mDepartureAirportID;
    }

    @Override
    public String getScheduleTime() {
        return mScheduleArrivalTime;
    }

    @Override
    public String getRemark() {
        return mArrivalRemark;
    }

    @Override
    public String getFlightNumber() {
        // Airline code and number are joined with no separator, so "CI" and "100" give "CI100".
        return mAirlineID + mFlightNumber;
    }

    /**
     * Same value as getAirportIata; AirportInfo.getAllAirportIds reads it to collect the airports
     * that arrivals come from.
     */
    public String getAirportId() {
        return mDepartureAirportID;
    }
}
