/*
 * Holds one real-time arrival estimate for a stop on a route. get parses a JSON array response
 * with org.json and converts each element with a plain Gson, so the capitalised field names
 * themselves are the JSON keys. The nested StopName, RouteName and SubRouteName objects map to the
 * three bean classes, each with Zh_tw and En. The Parcel constructor and writeToParcel copy
 * eighteen fields in one shared order, and the nested beans travel through writeParcelable with
 * their own CREATORs. getBusStopName uses AppUtils.Lang to pick a stop name for the Context's
 * language.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.bus;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class EstimatedTimeOfArrival implements Parcelable {
    private String PlateNumb;
    private String StopUID;
    private String StopID;
    private StopNameBean StopName;
    private String RouteUID;
    private String RouteID;
    private RouteNameBean RouteName;
    private String SubRouteUID;
    private String SubRouteID;
    private SubRouteNameBean SubRouteName;
    /**
     * Direction, StopSequence, StopStatus and MessageType are primitives, so a missing key leaves
     * 0, which cannot be told apart from a real 0.
     */
    private int Direction;
    private int StopSequence;
    private int StopStatus;
    private int MessageType;
    private String NextBusTime;
    private String SrcUpdateTime;
    private String UpdateTime;
    /**
     * Gson builds the object through the no-argument constructor, so this initializer runs and
     * EstimateTime stays -1 when the JSON has no EstimateTime key; with "EstimateTime": 120 it
     * becomes 120.
     */
    private int EstimateTime = -1;
    /**
     * isVisibleStopName and isCurrrentBusStay change only through their setters, and writeToParcel
     * leaves them out. An object rebuilt from a Parcel therefore has them back at true and false,
     * whatever they held before.
     */
    private boolean isVisibleStopName = true;
    private boolean isCurrrentBusStay = false;

    public EstimatedTimeOfArrival() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. EstimateTime comes after MessageType and
     * before NextBusTime, not at its declared position. readParcelable returns null wherever a
     * null bean was written, and the two flag initializers have already run before this body.
     */
    protected EstimatedTimeOfArrival(Parcel in) {
        PlateNumb = in.readString();
        StopUID = in.readString();
        StopID = in.readString();
        StopName = in.readParcelable(StopNameBean.class.getClassLoader());
        RouteUID = in.readString();
        RouteID = in.readString();
        RouteName = in.readParcelable(RouteNameBean.class.getClassLoader());
        SubRouteUID = in.readString();
        SubRouteID = in.readString();
        SubRouteName = in.readParcelable(SubRouteNameBean.class.getClassLoader());
        Direction = in.readInt();
        StopSequence = in.readInt();
        StopStatus = in.readInt();
        MessageType = in.readInt();
        EstimateTime = in.readInt();
        NextBusTime = in.readString();
        SrcUpdateTime = in.readString();
        UpdateTime = in.readString();
    }

    public String getPlateNumb() {
        return PlateNumb;
    }

    public void setPlateNumb(String plateNumb) {
        PlateNumb = plateNumb;
    }

    public String getStopUID() {
        return StopUID;
    }

    public void setStopUID(String stopUID) {
        StopUID = stopUID;
    }

    public String getStopID() {
        return StopID;
    }

    public void setStopID(String stopID) {
        StopID = stopID;
    }

    public StopNameBean getStopName() {
        return StopName;
    }

    public void setStopName(StopNameBean stopName) {
        StopName = stopName;
    }

    public String getRouteUID() {
        return RouteUID;
    }

    public void setRouteUID(String routeUID) {
        RouteUID = routeUID;
    }

    public String getRouteID() {
        return RouteID;
    }

    public void setRouteID(String routeID) {
        RouteID = routeID;
    }

    public RouteNameBean getRouteName() {
        return RouteName;
    }

    public void setRouteName(RouteNameBean routeName) {
        RouteName = routeName;
    }

    public String getSubRouteUID() {
        return SubRouteUID;
    }

    public void setSubRouteUID(String subRouteUID) {
        SubRouteUID = subRouteUID;
    }

    public String getSubRouteID() {
        return SubRouteID;
    }

    public void setSubRouteID(String subRouteID) {
        SubRouteID = subRouteID;
    }

    public SubRouteNameBean getSubRouteName() {
        return SubRouteName;
    }

    public void setSubRouteName(SubRouteNameBean subRouteName) {
        SubRouteName = subRouteName;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public int getStopSequence() {
        return StopSequence;
    }

    public void setStopSequence(int stopSequence) {
        StopSequence = stopSequence;
    }

    public int getStopStatus() {
        return StopStatus;
    }

    public void setStopStatus(int stopStatus) {
        StopStatus = stopStatus;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public int getEstimateTime() {
        return EstimateTime;
    }

    public void setEstimateTime(int estimateTime) {
        EstimateTime = estimateTime;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<EstimatedTimeOfArrival> getCREATOR() {
        return CREATOR;
    }

    public String getNextBusTime() {
        return NextBusTime;
    }

    public void setNextBusTime(String nextBusTime) {
        NextBusTime = nextBusTime;
    }

    public String getSrcUpdateTime() {
        return SrcUpdateTime;
    }

    public void setSrcUpdateTime(String srcUpdateTime) {
        SrcUpdateTime = srcUpdateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public boolean isVisibleStopName() {
        return isVisibleStopName;
    }

    public void setVisibleStopName(boolean visibleStopName) {
        isVisibleStopName = visibleStopName;
    }

    public boolean isCurrrentBusStay() {
        return isCurrrentBusStay;
    }

    public void setCurrrentBusStay(boolean currrentBusStay) {
        isCurrrentBusStay = currrentBusStay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PlateNumb);
        dest.writeString(StopUID);
        dest.writeString(StopID);
        dest.writeParcelable(StopName, flags);
        dest.writeString(RouteUID);
        dest.writeString(RouteID);
        dest.writeParcelable(RouteName, flags);
        dest.writeString(SubRouteUID);
        dest.writeString(SubRouteID);
        dest.writeParcelable(SubRouteName, flags);
        dest.writeInt(Direction);
        dest.writeInt(StopSequence);
        dest.writeInt(StopStatus);
        dest.writeInt(MessageType);
        dest.writeInt(EstimateTime);
        dest.writeString(NextBusTime);
        dest.writeString(SrcUpdateTime);
        dest.writeString(UpdateTime);
    }

    public static final Creator<EstimatedTimeOfArrival> CREATOR = new Creator<EstimatedTimeOfArrival>() {
        @Override
        public EstimatedTimeOfArrival createFromParcel(Parcel in) {
            return new EstimatedTimeOfArrival(in);
        }

        @Override
        public EstimatedTimeOfArrival[] newArray(int size) {
            return new EstimatedTimeOfArrival[size];
        }
    };

    /**
     * Parses the response as a JSON array, so a body that is not an array makes the JSONArray
     * constructor throw JSONException. An empty array returns null, not an empty list, so callers
     * must check for null. For [{"StopID":"12","EstimateTime":90}] the result is a one-element
     * list with StopID "12" and EstimateTime 90.
     */
    public static ArrayList<EstimatedTimeOfArrival> get(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList<EstimatedTimeOfArrival> arrivals = new ArrayList<>();
            // One plain Gson is reused for every element. It has no naming policy, which is why
            // the field names must equal the JSON keys.
            Gson gson = new GsonBuilder().create();
            for (int i = 0; i < jsonArray.length(); i++)
                arrivals.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), EstimatedTimeOfArrival.class));
            return arrivals;
        } else
            return null;
    }

    /**
     * Two-language name object that Gson fills through the keys Zh_tw and En. Its Parcel
     * constructor reads Zh_tw then En, the order writeToParcel writes. RouteNameBean and
     * StopNameBean below follow the same layout.
     */
    public static class SubRouteNameBean implements Parcelable {
        private String Zh_tw;
        private String En;

        public String getZh_tw() {
            return Zh_tw;
        }

        public void setZh_tw(String zh_tw) {
            Zh_tw = zh_tw;
        }

        public String getEn() {
            return En;
        }

        public void setEn(String en) {
            En = en;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Zh_tw);
            dest.writeString(En);
        }

        public SubRouteNameBean() {
        }

        protected SubRouteNameBean(Parcel in) {
            Zh_tw = in.readString();
            En = in.readString();
        }

        public final static Parcelable.Creator<SubRouteNameBean> CREATOR = new Parcelable.Creator<SubRouteNameBean>() {
            @Override
            public SubRouteNameBean createFromParcel(Parcel source) {
                return new SubRouteNameBean(source);
            }

            @Override
            public SubRouteNameBean[] newArray(int size) {
                return new SubRouteNameBean[size];
            }
        };

    }

    /**
     * Same shape and parcel order as SubRouteNameBean, filled from the RouteName object.
     */
    public static class RouteNameBean implements Parcelable {
        private String Zh_tw;
        private String En;

        public String getZh_tw() {
            return Zh_tw;
        }

        public void setZh_tw(String zh_tw) {
            Zh_tw = zh_tw;
        }

        public String getEn() {
            return En;
        }

        public void setEn(String en) {
            En = en;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Zh_tw);
            dest.writeString(En);
        }

        public RouteNameBean() {
        }

        protected RouteNameBean(Parcel in) {
            Zh_tw = in.readString();
            En = in.readString();
        }

        public final static Parcelable.Creator<RouteNameBean> CREATOR = new Parcelable.Creator<RouteNameBean>() {
            @Override
            public RouteNameBean createFromParcel(Parcel source) {
                return new RouteNameBean(source);
            }

            @Override
            public RouteNameBean[] newArray(int size) {
                return new RouteNameBean[size];
            }
        };
    }

    /**
     * Same shape again, filled from the StopName object and read by getBusStopName.
     */
    public static class StopNameBean implements Parcelable {
        private String Zh_tw;
        private String En;

        public String getZh_tw() {
            return Zh_tw;
        }

        public void setZh_tw(String zh_tw) {
            Zh_tw = zh_tw;
        }

        public String getEn() {
            return En;
        }

        public void setEn(String en) {
            En = en;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Zh_tw);
            dest.writeString(En);
        }

        public StopNameBean() {
        }

        protected StopNameBean(Parcel in) {
            Zh_tw = in.readString();
            En = in.readString();
        }

        public final static Parcelable.Creator<StopNameBean> CREATOR = new Parcelable.Creator<StopNameBean>() {
            @Override
            public StopNameBean createFromParcel(Parcel source) {
                return new StopNameBean(source);
            }

            @Override
            public StopNameBean[] newArray(int size) {
                return new StopNameBean[size];
            }
        };
    }


    /**
     * Reads the stop name from the arrivalInfo argument, not from this object. The bean holds only
     * Chinese and English names, so the Japanese callback returns the English name; getLang uses
     * the Context to choose which callback to call.
     */
    public String getBusStopName(Context context, EstimatedTimeOfArrival arrivalInfo) {
        return AppUtils.Lang.getLang(context, new AppUtils.Lang.ILang() {
            @Override
            public String getChinese() {
                // Reads the private Zh_tw field directly, which the enclosing class may do because
                // StopNameBean is nested in it.
                return arrivalInfo.getStopName().Zh_tw;
            }

            @Override
            public String getJapanese() {
                return arrivalInfo.getStopName().getEn();
            }

            @Override
            public String getEnglish() {
                return arrivalInfo.getStopName().getEn();
            }
        });
    }
}
