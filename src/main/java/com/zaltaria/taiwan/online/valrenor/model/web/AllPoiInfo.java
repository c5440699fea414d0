/*
 * Parses a JSON envelope holding a Success flag and a Data array into a list of PoiInfo using
 * org.json. Each array element is handed to PoiInfo.getPoiInfo. All the work happens in the
 * constructor; results are read afterward through isSuccess and getAllInfoItems.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPoiInfo {

  private boolean bSuccess;

  private ArrayList<PoiInfo> mPoiCategories;

  public AllPoiInfo(String jsonStr) {
    JSONObject obj;
    try {
      obj = new JSONObject(jsonStr);
      // getBoolean throws when Success is absent or not a boolean. The outer catch then leaves
      // bSuccess false and the list null.
      bSuccess = obj.getBoolean("Success");
      JSONArray array = obj.optJSONArray("Data");
      // A missing or non-array Data leaves mPoiCategories null rather than empty.
      if (array == null) {
        return;
      }
      mPoiCategories = new ArrayList<PoiInfo>();
      for (int i = 0; i < array.length(); i++) {
        // Failures are caught per element, so one bad entry is skipped while the remaining entries
        // are still added.
        try {
          PoiInfo poiCategory = PoiInfo.getPoiInfo(array.getJSONObject(i).toString());
          mPoiCategories.add(poiCategory);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public boolean isSuccess() {
    return bSuccess;
  }

  public ArrayList<PoiInfo> getAllInfoItems() {
    return mPoiCategories;
  }

}
