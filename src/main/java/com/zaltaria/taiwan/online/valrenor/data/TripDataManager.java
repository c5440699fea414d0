/*
 * Loads theme trip categories from a bundled JSON asset and maps a category's title tag to a
 * drawable for a given language. getTripCategory re-reads and parses the asset on each call.
 * getMappingImageResId picks one of three per-language tables, because the same tag stands for
 * different categories in each language's data. Any tag a table does not list falls back to
 * pic_default.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.data.TripCategory;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.utils.LocalDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TripDataManager {
    private static TripDataManager mInstance;

    public ArrayList<TripCategory> getTripCategory(Context context){
        // The asset name comes from a string resource, so each locale can load its own file. A
        // JSON error returns the categories parsed before it.
        String json = LocalDataHelper.getAssetsData(context, context.getString(R.string.trip_assert_file_name));
        ArrayList<TripCategory> tripDatas = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0; i< jsonArray.length(); i++){
                TripCategory tripCategory = TripCategory.parseJson(jsonArray.getJSONObject(i).toString());
                tripDatas.add(tripCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tripDatas;
    }

    public static TripDataManager getInstance(){
        if(mInstance == null) mInstance = new TripDataManager();
        return mInstance;
    }

    @DrawableRes
    public static int getMappingImageResId(int langType, int titleTag){
        int resId;
        switch (langType){
            case AppUtils.Lang.LANG_EN:
                resId = getEnDrawableResId(titleTag);
                break;
            case AppUtils.Lang.LANG_JP:
                resId = getJpDrawableResId(titleTag);
                break;
            default:
                resId = getTwDrawableResId(titleTag);
                break;
        }
        return resId;
    }

    @DrawableRes
    private static int getTwDrawableResId(int titleTag) {
        int resId = R.drawable.pic_default;
        switch (titleTag){
            case 0:
                resId = R.drawable.trip_gourmet_guide;
                break;
            case 1:
                resId = R.drawable.trip_food;
                break;
            case 2:
                resId = R.drawable.trip_culture_heritage;
                break;
            case 3:
                resId = R.drawable.trip_spa;
                break;
            case 4:
                resId = R.drawable.trip_lohas;
                break;
            case 5:
                resId = R.drawable.trip_offshore_islands;
                break;
            case 6:
                resId = R.drawable.trip_ecotourism;
                break;
            case 7:
                resId = R.drawable.trip_tail_tour;
                break;
            case 8:
                resId = R.drawable.trip_night_markets;
                break;
            case 9:
                resId = R.drawable.trip_old_man;
                break;
            case 10:
                resId = R.drawable.trip_ubike;
                break;
            case 11:
                resId = R.drawable.trip_tour_bus;
                break;
        }
        return resId;
    }

    @DrawableRes
    private static int getJpDrawableResId(int titleTag) {
        int resId = R.drawable.pic_default;
        switch (titleTag){
            case 0:
                resId = R.drawable.trip_food;
                break;
            case 1:
                resId = R.drawable.trip_culture_heritage;
                break;
            case 2:
                resId = R.drawable.trip_spa;
                break;
            case 3:
                resId = R.drawable.trip_lohas;
                break;
            case 4:
                resId = R.drawable.trip_offshore_islands;
                break;
            case 5:
                resId = R.drawable.trip_ecotourism;
                break;
            case 6:
                resId = R.drawable.trip_tail_tour;
                break;
            case 7:
                resId = R.drawable.trip_night_markets;
                break;
            case 8:
                resId = R.drawable.trip_tour_bus;
                break;
        }
        return resId;
    }

    /**
     * The English table covers tags 0 to 9. It matches the Japanese table up to tag 7, then puts
     * ubike at 8 and tour_bus at 9. Tag 8 therefore gives night_markets in the default table,
     * tour_bus in Japanese and ubike in English.
     */
    private static int getEnDrawableResId(int titleTag) {
        int resId = R.drawable.pic_default;
        switch (titleTag){
            case 0:
                resId = R.drawable.trip_food;
                break;
            case 1:
                resId = R.drawable.trip_culture_heritage;
                break;
            case 2:
                resId = R.drawable.trip_spa;
                break;
            case 3:
                resId = R.drawable.trip_lohas;
                break;
            case 4:
                resId = R.drawable.trip_offshore_islands;
                break;
            case 5:
                resId = R.drawable.trip_ecotourism;
                break;
            case 6:
                resId = R.drawable.trip_tail_tour;
                break;
            case 7:
                resId = R.drawable.trip_night_markets;
                break;
            case 8:
                resId = R.drawable.trip_ubike;
                break;
            case 9:
                resId = R.drawable.trip_tour_bus;
                break;
        }
        return resId;
    }
}
