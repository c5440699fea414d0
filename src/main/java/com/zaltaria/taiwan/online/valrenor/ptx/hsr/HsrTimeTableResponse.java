/*
 * Builds a list of high-speed rail timetable entries from a JSON array text, one HsrTimeTable per
 * element. The constructor parses at once; sort can then reorder the list in place by origin
 * departure time, and isEmpty reports whether any entries were produced.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.hsr;

import com.zaltaria.taiwan.online.valrenor.model.SimpleTimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HsrTimeTableResponse {

    private ArrayList<HsrTimeTable> mHsrTimeTables;

    public HsrTimeTableResponse(String jsonStr) {
        parseJson(jsonStr);
    }

    public void parseJson(String jsonStr) {
        // A null input leaves the list as it was, which is null when called from the constructor.
        if (jsonStr == null) { return; }
        try {
            // A fresh list replaces any earlier result before parsing starts.
            mHsrTimeTables = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mHsrTimeTables.add(HsrTimeTable.parseJson(jsonObject.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<HsrTimeTable> getHsrTimeTables() {
        return mHsrTimeTables;
    }

    public void sort() {
        if (mHsrTimeTables == null) {
            return;
        }
        // Sorts the list in place by origin departure time, as judged by
        // SimpleTimeFormat.isBigger.
        Collections.sort(mHsrTimeTables, new Comparator<HsrTimeTable>() {
            @Override
            public int compare(HsrTimeTable o1, HsrTimeTable o2) {
                SimpleTimeFormat time1 = new SimpleTimeFormat(o1.getCarDepartureTimeForDisplay());
                SimpleTimeFormat time2 = new SimpleTimeFormat(o2.getCarDepartureTimeForDisplay());
                // When neither time is bigger the entries compare equal, and Collections.sort is
                // stable, so ties keep their parsed order.
                return SimpleTimeFormat.isBigger(time1, time2) ? 1 : SimpleTimeFormat.isBigger(time2, time1) ? -1 : 0;
            }
        });
    }

    public boolean isEmpty() {
        // True both when nothing was parsed and when the JSON array had no elements.
        return mHsrTimeTables == null || mHsrTimeTables.size() == 0;
    }
}
