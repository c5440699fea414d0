/*
 * Loads the national park list from a bundled JSON asset and maps a park's list position to a
 * bundled drawable. The asset name comes from a string resource. Each call re-reads the asset, and
 * a JSON error returns the entries parsed before it.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.data.NationalParkData;
import com.zaltaria.taiwan.online.valrenor.utils.LocalDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NationalParkDataManager {
    private static NationalParkDataManager mInstance;
    static String TAG = "NationalParkDataManager";

    public ArrayList<NationalParkData> getNationalParkList(Context context){
        String json = LocalDataHelper.getAssetsData(context, context.getString(R.string.national_park_assert_file_name));
        ArrayList<NationalParkData> nationalParkDatas = new ArrayList<>();
        try {
            // The asset must be a top-level JSON array, and each element is converted back to a
            // string before NationalParkData.parseJson reads it.
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0; i < jsonArray.length(); i++){
                NationalParkData nationalParkData = NationalParkData.parseJson(jsonArray.getJSONObject(i).toString());
                nationalParkDatas.add(nationalParkData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nationalParkDatas;
    }

    /**
     * Lazy creation is not synchronized, and the instance carries no state, so a second instance
     * would behave the same.
     */
    public static NationalParkDataManager getInstance(){
        if(mInstance == null){
            mInstance = new NationalParkDataManager();
        }
        return mInstance;
    }

    @DrawableRes
    public static int getImageResId(int index){
        int resId = R.drawable.pic_default;
        switch (index){
            case 0:
                resId = R.drawable.national_01;
                break;
            case 1:
                resId = R.drawable.national_02;
                break;
            case 2:
                resId = R.drawable.national_03;
                break;
            case 3:
                resId = R.drawable.national_04;
                break;
            case 4:
                resId = R.drawable.national_05;
                break;
            case 5:
                resId = R.drawable.national_06;
                break;
            case 6:
                resId = R.drawable.national_07;
                break;
            case 7:
                resId = R.drawable.national_08;
                break;
            case 8:
                resId = R.drawable.national_09;
                break;
            case 9:
                resId = R.drawable.national_10;
                break;
            case 10:
                resId = R.drawable.national_11;
                break;
            case 11:
                resId = R.drawable.national_12;
                break;
            case 12:
                resId = R.drawable.national_13;
                break;

        }
        return resId;
    }
}
