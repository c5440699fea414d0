/*
 * Holds one bus route record that Gson binds from the JSON keys named in @SerializedName,
 * including a list of operator ID strings, a list of SubRoute objects and a RouteName value. The
 * static get parses a JSON array with org.json and binds only its first element, so a response
 * listing several routes yields just the first. Route can be passed between Android components as
 * a Parcelable or written with Java serialization; SubRoute and RouteName also implement
 * Parcelable, which writeToParcel relies on. The parcel layout follows field order, so CREATOR and
 * writeToParcel must list fields in the same sequence.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Route implements Serializable, Parcelable {


    /**
     * Fixed Java serialization version; keeping it stable lets serialized Route data, including
     * its SubRoute list, still be read.
     */
    private final static long serialVersionUID = 6941788452440302351L;
    @SerializedName("RouteUID")
    @Expose
    private String routeUID;
    @SerializedName("RouteID")
    @Expose
    private String routeID;
    /**
     * Stays null until Gson binds the OperatorIDs key, and Gson then fills it with the array's
     * strings in order. A null list survives parcelling: writeList writes a null marker, and
     * readArrayList turns that marker back into null.
     */
    @SerializedName("OperatorIDs")
    @Expose
    private List<String> operatorIDs = null;
    @SerializedName("AuthorityID")
    @Expose
    private String authorityID;
    @SerializedName("ProviderID")
    @Expose
    private String providerID;
    /**
     * Gson uses the declared element type SubRoute to bind each object in the SubRoutes array,
     * along with its nested SubRouteName.
     */
    @SerializedName("SubRoutes")
    @Expose
    private List<SubRoute> subRoutes = null;
    /**
     * Boxed so an absent BusRouteType key leaves null instead of 0; the number is stored as given
     * and not interpreted here.
     */
    @SerializedName("BusRouteType")
    @Expose
    private Integer busRouteType;
    @SerializedName("RouteName")
    @Expose
    private RouteName routeName;
    @SerializedName("DepartureStopNameZh")
    @Expose
    private String departureStopNameZh;
    @SerializedName("DepartureStopNameEn")
    @Expose
    private String departureStopNameEn;
    @SerializedName("DestinationStopNameZh")
    @Expose
    private String destinationStopNameZh;
    @SerializedName("DestinationStopNameEn")
    @Expose
    private String destinationStopNameEn;
    @SerializedName("TicketPriceDescriptionZh")
    @Expose
    private String ticketPriceDescriptionZh;
    @SerializedName("TicketPriceDescriptionEn")
    @Expose
    private String ticketPriceDescriptionEn;
    @SerializedName("FareBufferZoneDescriptionZh")
    @Expose
    private String fareBufferZoneDescriptionZh;
    @SerializedName("FareBufferZoneDescriptionEn")
    @Expose
    private String fareBufferZoneDescriptionEn;
    @SerializedName("RouteMapImageUrl")
    @Expose
    private String routeMapImageUrl;
    /**
     * UpdateDate and UpdateTime are kept as the raw JSON strings; nothing here parses or compares
     * them.
     */
    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;
    @SerializedName("UpdateTime")
    @Expose
    private String updateTime;
    /**
     * Android locates this public static CREATOR by name to rebuild a Route from a parcel.
     */
    public final static Creator<Route> CREATOR = new Creator<Route>() {


        public Route createFromParcel(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them, and each read depends
            // on that order. For example, if writeToParcel wrote a new string before busRouteType
            // and this method did not read it, the (Integer) cast would receive that string and
            // throw ClassCastException.
            Route instance = new Route();
            instance.routeUID = ((String) in.readValue((String.class.getClassLoader())));
            instance.routeID = ((String) in.readValue((String.class.getClassLoader())));
            // readArrayList rebuilds the list written by writeList and returns null when a null
            // list was written; the String class loader is enough because the elements are
            // strings.
            instance.operatorIDs = in.readArrayList((String.class.getClassLoader()));
            instance.authorityID = ((String) in.readValue((String.class.getClassLoader())));
            instance.providerID = ((String) in.readValue((String.class.getClassLoader())));
            // The SubRoute class loader lets readArrayList find SubRoute and its CREATOR for each
            // element that writeList stored.
            instance.subRoutes = in.readArrayList((SubRoute.class.getClassLoader()));
            // readValue returns the boxed Integer, or null when writeValue wrote null, and the
            // cast keeps that null.
            instance.busRouteType = ((Integer) in.readValue((Integer.class.getClassLoader())));
            // RouteName's class loader lets readValue resolve the nested RouteName value.
            instance.routeName = ((RouteName) in.readValue((RouteName.class.getClassLoader())));
            instance.departureStopNameZh = ((String) in.readValue((String.class.getClassLoader())));
            instance.departureStopNameEn = ((String) in.readValue((String.class.getClassLoader())));
            instance.destinationStopNameZh = ((String) in.readValue((String.class.getClassLoader())));
            instance.destinationStopNameEn = ((String) in.readValue((String.class.getClassLoader())));
            instance.ticketPriceDescriptionZh = ((String) in.readValue((String.class.getClassLoader())));
            instance.ticketPriceDescriptionEn = ((String) in.readValue((String.class.getClassLoader())));
            instance.fareBufferZoneDescriptionZh = ((String) in.readValue((String.class.getClassLoader())));
            instance.fareBufferZoneDescriptionEn = ((String) in.readValue((String.class.getClassLoader())));
            instance.routeMapImageUrl = ((String) in.readValue((String.class.getClassLoader())));
            instance.updateDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.updateTime = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Returns an array of nulls of the requested size for Parcel to fill.
        public Route[] newArray(int size) {
            return (new Route[size]);
        }

    }
            /**
             * Ends the CREATOR field declaration.
             */
            ;

    public String getRouteUID() {
        return routeUID;
    }

    public void setRouteUID(String routeUID) {
        this.routeUID = routeUID;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    /**
     * Returns the stored list itself, so changes made through it change this Route.
     */
    public List<String> getOperatorIDs() {
        return operatorIDs;
    }

    public void setOperatorIDs(List<String> operatorIDs) {
        this.operatorIDs = operatorIDs;
    }

    public String getAuthorityID() {
        return authorityID;
    }

    public void setAuthorityID(String authorityID) {
        this.authorityID = authorityID;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    /**
     * Returns the stored list, so editing it edits this route's sub-routes; the result is null
     * when the SubRoutes key was absent.
     */
    public List<SubRoute> getSubRoutes() {
        return subRoutes;
    }

    public void setSubRoutes(List<SubRoute> subRoutes) {
        this.subRoutes = subRoutes;
    }

    public Integer getBusRouteType() {
        return busRouteType;
    }

    public void setBusRouteType(Integer busRouteType) {
        this.busRouteType = busRouteType;
    }

    public RouteName getRouteName() {
        return routeName;
    }

    public void setRouteName(RouteName routeName) {
        this.routeName = routeName;
    }

    public String getDepartureStopNameZh() {
        return departureStopNameZh;
    }

    public void setDepartureStopNameZh(String departureStopNameZh) {
        this.departureStopNameZh = departureStopNameZh;
    }

    public String getDepartureStopNameEn() {
        return departureStopNameEn;
    }

    public void setDepartureStopNameEn(String departureStopNameEn) {
        this.departureStopNameEn = departureStopNameEn;
    }

    public String getDestinationStopNameZh() {
        return destinationStopNameZh;
    }

    public void setDestinationStopNameZh(String destinationStopNameZh) {
        this.destinationStopNameZh = destinationStopNameZh;
    }

    public String getDestinationStopNameEn() {
        return destinationStopNameEn;
    }

    public void setDestinationStopNameEn(String destinationStopNameEn) {
        this.destinationStopNameEn = destinationStopNameEn;
    }

    public String getTicketPriceDescriptionZh() {
        return ticketPriceDescriptionZh;
    }

    public void setTicketPriceDescriptionZh(String ticketPriceDescriptionZh) {
        this.ticketPriceDescriptionZh = ticketPriceDescriptionZh;
    }

    public String getTicketPriceDescriptionEn() {
        return ticketPriceDescriptionEn;
    }

    public void setTicketPriceDescriptionEn(String ticketPriceDescriptionEn) {
        this.ticketPriceDescriptionEn = ticketPriceDescriptionEn;
    }

    public String getFareBufferZoneDescriptionZh() {
        return fareBufferZoneDescriptionZh;
    }

    public void setFareBufferZoneDescriptionZh(String fareBufferZoneDescriptionZh) {
        this.fareBufferZoneDescriptionZh = fareBufferZoneDescriptionZh;
    }

    public String getFareBufferZoneDescriptionEn() {
        return fareBufferZoneDescriptionEn;
    }

    public void setFareBufferZoneDescriptionEn(String fareBufferZoneDescriptionEn) {
        this.fareBufferZoneDescriptionEn = fareBufferZoneDescriptionEn;
    }

    public String getRouteMapImageUrl() {
        return routeMapImageUrl;
    }

    public void setRouteMapImageUrl(String routeMapImageUrl) {
        this.routeMapImageUrl = routeMapImageUrl;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout that CREATOR reads. Lists go through
        // writeList and single values through writeValue, matching readArrayList and readValue
        // there.
        dest.writeValue(routeUID);
        dest.writeValue(routeID);
        dest.writeList(operatorIDs);
        dest.writeValue(authorityID);
        dest.writeValue(providerID);
        dest.writeList(subRoutes);
        dest.writeValue(busRouteType);
        dest.writeValue(routeName);
        dest.writeValue(departureStopNameZh);
        dest.writeValue(departureStopNameEn);
        dest.writeValue(destinationStopNameZh);
        dest.writeValue(destinationStopNameEn);
        dest.writeValue(ticketPriceDescriptionZh);
        dest.writeValue(ticketPriceDescriptionEn);
        dest.writeValue(fareBufferZoneDescriptionZh);
        dest.writeValue(fareBufferZoneDescriptionEn);
        dest.writeValue(routeMapImageUrl);
        dest.writeValue(updateDate);
        dest.writeValue(updateTime);

    }

    /**
     * Takes the text of a JSON array and binds only element 0. For
     * '[{"RouteUID":"A"},{"RouteUID":"B"}]' it returns the route with routeUID A and ignores B,
     * and for '[]' it returns null. Non-array text or a non-object first element throws
     * JSONException.
     */
    public static Route get(String jsonObject) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonObject);
        if(jsonArray!=null && jsonArray.length()>0) {
            JSONObject firstObject = jsonArray.getJSONObject(0);
            Gson gson = new GsonBuilder().create();
            // The first object is turned back into JSON text for Gson, which maps keys through
            // @SerializedName and leaves missing ones null; this Gson does not enforce @Expose.
            return gson.fromJson(firstObject.toString(),Route.class);
        }
        else{
            return null;
        }
    }

}
