/*
 * Holds the string codes for point-of-interest categories. POI_BUS and POI_BUS_INTER_CITY carry
 * the same text as PkCode.BusType.BusStation and BusInterCity.
 */
package com.zaltaria.taiwan.online.valrenor.model.data;

public class PoiType {
    /**
     * These are static but not final, so an assignment anywhere in the program changes the value
     * that every later reader sees.
     */
    public static String POI_ACTIVITY = "Activity";
    public static String POI_AIRPORT = "Airport";
    public static String POI_BUS = "BusStation";
    /**
     * "Bus" and "BusStation" (POI_BUS) are separate codes, so a string comparison between them
     * never matches.
     */
    public static String POI_BUS2 = "Bus";
    public static String POI_BUS_INTER_CITY = "BusInterCity";
    public static String POI_FOOD = "Food";
    public static String POI_GAS_STATION = "GasStation";
    public static String POI_HIGHWAY = "HighWay";
    public static String POI_HOSPITAL = "Hospital";
    public static String POI_HOTEL = "Hotel";
    public static String POI_HSR = "HSR";
    public static String POI_INQUIRE = "Inquire";
    public static String POI_MRT = "MRT";
    public static String POI_MUSLIM = "Muslim";
    public static String POI_PACKING = "Packing";
    public static String POI_POLICE = "Police";//警察局
    public static String POI_PORT = "Port";
    public static String POI_SCENIC = "Scenic";
    public static String POI_SIGHT_SEEING_BUS = "DeckerBus";
    public static String POI_STORE = "Store";
    public static String POI_TOILET = "Toilet";
    public static String POI_TRA = "TRA";
    public static String POI_TRAVEL_CENTER = "TravelCenter";
    public static String POI_U_BIKE = "uBike";
}
