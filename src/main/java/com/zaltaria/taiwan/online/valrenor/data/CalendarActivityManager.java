/*
 * Groups calendar event details by month so they can be shown as month sections, and looks up
 * summary entries by pid. Creator.create is the only way to get an instance: it spreads each
 * detail across every month its start to end range touches, from the current month onward, and
 * stores the summary list as well. The sparse array is keyed by yyyyMM integers and keeps its keys
 * sorted, so a group index walks the months in chronological order. getKeyName, getItem,
 * getPoiByMonthIndex and getDataSize all address months by that index, not by key.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.zaltaria.taiwan.online.valrenor.model.web.AllCalendarResponse;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivityManager {
    /**
     * The key is year * 100 + month, and the value is every detail active in that month. A detail
     * that spans several months sits in several lists.
     */
    private SparseArray< ArrayList<PoiDetailInfo> > mSpareArray;
    private ArrayList<PoiInfo> mPoiInfos; // object used to find detail info by pid.


    /**
     * This is private, so instances come only from Creator.create, which fills the array after
     * construction.
     */
    private CalendarActivityManager() {
        mSpareArray = new SparseArray<>();
    }

    public SparseArray<ArrayList<PoiDetailInfo>> getData(){
        return mSpareArray;
    }

    @Nullable
    public PoiDetailInfo getPoiByMonthIndex(int group, int index){
        // group is a position in the sorted keys, and index is a position within that month's
        // list. Out-of-range values throw from keyAt or get rather than returning null.
        Object object = mSpareArray.get(mSpareArray.keyAt(group));
        if(object instanceof ArrayList){
            ArrayList<PoiDetailInfo> infos = ((ArrayList<PoiDetailInfo>) object);
            return infos.get(index);
        }
        return null;
    }

    /**
     * This returns the month's detail list as an Object. group is the index of the month, such as
     * 0 for the earliest stored month.
     */
    public Object getItem(int group){
       if (mSpareArray == null) return null;
       int monthTime = mSpareArray.keyAt(group);
       return mSpareArray.get(monthTime);
    }

    /**
     * This returns the yyyyMM key at the given index, for example for use as a section header.
     */
    public int getKeyName(int group){
        if (mSpareArray == null) return 0;
        return mSpareArray.keyAt(group);
    }

    public int getDataSize(){
        if (mSpareArray == null) return 0;
        return mSpareArray.size();
    }

    private void setPoiInfos(ArrayList<PoiInfo> infos){
        mPoiInfos = infos;
    }

    public ArrayList<PoiInfo> getPoiInfos() {
        return mPoiInfos;
    }

    /**
     * This scans in list order and returns the first entry whose pid matches. It gives null when
     * no summary list was set or nothing matches.
     */
    @Nullable
    public PoiInfo findPoiInfo(String pid){
        if (mPoiInfos == null) return null;
        for(PoiInfo info : mPoiInfos){
            if(info.getPid().equals(pid)) return info;
        }
        return null;
    }


    public static class Creator{
        @Nullable
        public static CalendarActivityManager create(@Nullable AllCalendarResponse response){
            // A null response or an empty detail list gives null rather than an empty manager, so
            // callers must check the result.
            if (response == null) return null;
            ArrayList<PoiDetailInfo> poiDetailInfos = response.getPoiDetails();
            if (poiDetailInfos == null || poiDetailInfos.size() == 0) return null;

            CalendarActivityManager manager = new CalendarActivityManager();
            manager.setPoiInfos(response.getPoiInfos());

            // The current month is computed once, so every detail is compared against the same
            // cutoff.
            int currentMonthTime = getCurrentMonthTime(); // the current month time

            for (PoiDetailInfo info : poiDetailInfos) {
                // time range should be at least the current month
                ArrayList<Integer> calendarCrossMonthes = CalendarTime.getCalendarCrossMonthes(info.getStartTime(), info.getEndTime());
                for(int monthTime : calendarCrossMonthes){
                    // Months before the current one are skipped, so an event that began earlier
                    // still appears under the current month and any later months it spans. A
                    // detail whose whole range is in the past ends up in no month.
                    if(monthTime < currentMonthTime) continue;
                    ArrayList<PoiDetailInfo> detailInfos = manager.mSpareArray.get(monthTime);
                    // The first detail for a month creates that month's list, and later details
                    // for the same month are appended in response order.
                    if(detailInfos == null){
                        detailInfos = new ArrayList<>();
                        detailInfos.add(info);
                        manager.mSpareArray.put(monthTime, detailInfos);
                    }else{
                        detailInfos.add(info);
                    }
                }
            }
            return manager;
        }

        private static int getCurrentMonthTime(){
            Calendar currentCalendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1. Comparing two such integers orders
            // months chronologically.
            return currentCalendar.get(Calendar.YEAR) * 100 + (currentCalendar.get(Calendar.MONTH) + 1);
        }

    }

}
