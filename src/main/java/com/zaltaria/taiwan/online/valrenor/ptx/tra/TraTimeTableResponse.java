/*
 * Parses a JSON array of timetable entries into a list of TraTimeTable and lets callers narrow
 * that list in place by train class and by departure time range; each filter removes entries from
 * the same list.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TraTimeTableResponse {

    private ArrayList<TraTimeTable> mTimeTableArrayList;

    public TraTimeTableResponse(String jsonString) {
        mTimeTableArrayList = getArrayList(jsonString);
    }

    public static ArrayList<TraTimeTable> getArrayList(String jsonString) {
        // A null string gives a null list, which isEmpty reports as empty.
        if (jsonString == null) return null;
        ArrayList<TraTimeTable> timeTables = null;
        try {
            timeTables = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into text and parsed again by Gson, one entry at a
                // time.
                TraTimeTable timeTable = TraTimeTable.fromJson(jsonArray.get(i).toString());
                timeTables.add(timeTable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timeTables;
    }

    public ArrayList<TraTimeTable> getTimeTables() {
        return mTimeTableArrayList;
    }

    public void filterByTrainClasses(ArrayList<String> classArray) {
        // Walks from the end so that a removal never shifts an entry still to be visited; for
        // example, with 3 entries, removing index 2 leaves 0 and 1 in place.
        for (int i = getTimeTables().size() - 1; i >= 0; i--) {
            TraTimeTable timeTable = getTimeTables().get(i);
            if (!timeTable.isMatchTrainClassificationId(classArray)) {
                getTimeTables().remove(timeTable);
            }
        }
    }

    public void filterByTrainTimeRange(String startTime, String endTime) {
        for (int i = getTimeTables().size() - 1; i >= 0; i--) {
            TraTimeTable timeTable = getTimeTables().get(i);
            if (!timeTable.isMatchTimeRange(startTime, endTime)) {
                getTimeTables().remove(timeTable);
            }
        }
    }

    public boolean isEmpty() {
        return (getTimeTables() == null || getTimeTables().size() == 0);
    }
}
