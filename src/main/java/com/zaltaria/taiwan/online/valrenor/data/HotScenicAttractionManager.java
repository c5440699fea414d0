/*
 * Loads the hot scenic attraction list from a bundled JSON asset and maps image names to drawable
 * ids. The asset name comes from a string resource, so it can differ per locale. The list is
 * re-read and re-parsed on every call, and a JSON error returns only the entries parsed before it.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.data.HotScenicAttractionData;
import com.zaltaria.taiwan.online.valrenor.utils.LocalDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HotScenicAttractionManager {
    /**
     * This is created lazily by getInstance and holds no state.
     */
    private static HotScenicAttractionManager mInstance;

    public ArrayList<HotScenicAttractionData> getHotScenicAttractionList(Context context) {
        String json = LocalDataHelper.getAssetsData(context, context.getString(R.string.hot_scenic_attraction_file_name));
        ArrayList<HotScenicAttractionData> hotScenicAttractionDatas = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                HotScenicAttractionData attractionData = HotScenicAttractionData.parseJson(jsonArray.getJSONObject(i).toString());
                hotScenicAttractionDatas.add(attractionData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotScenicAttractionDatas;
    }

    public static HotScenicAttractionManager getInstance() {
        if (mInstance == null) mInstance = new HotScenicAttractionManager();
        return mInstance;
    }

    @DrawableRes
    public static int getImageResId(Context context, String imageResName){
        int resourceId = R.drawable.pic_default;
        try{
            int result = context.getResources().getIdentifier(imageResName, "drawable", context.getPackageName());
            if(result > 0){
                resourceId = result;
            }
        }catch (Resources.NotFoundException e){
            // no found
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return resourceId;
    }
}
