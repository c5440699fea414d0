/*
 * Search request body carrying language, keyword, a type, an add-class filter and a position.
 * toJson passes the object to GsonUtils, so the keys are Lang, Keyword, type, addclass, Fx and Fy.
 */
package com.zaltaria.taiwan.online.valrenor.model.web.request;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.SearchMenu.SearchMenuHelper;
import com.zaltaria.taiwan.online.valrenor.utils.json.GsonUtils;

public class PoiInfoRequest implements IRequest {

    @SerializedName("Lang")
    String mLang;
    @SerializedName("Keyword")
    String mKeyword;
    @SerializedName("type")
    String mType;
    /**
     * The key here is lower-case "addclass", while PoiDetailRequest and PoiKeywordInfoRequest send
     * "AddClass", so keep each class's spelling when editing.
     */
    @SerializedName("addclass")
    String mAddClass;
    @SerializedName("Fx")
    double mX;
    @SerializedName("Fy")
    double mY;

    /**
     * addClass comes first and type second; x fills Fx and y fills Fy.
     */
    public PoiInfoRequest(String addClass, String type, String lang, String keyword, double x, double y) {
        mAddClass = addClass;
        mType = type;
        mLang = lang;
        mKeyword = keyword;
        mX = x;
        mY = y;
    }

    private String getUBikeCity() {
        String result = "";
        if (mAddClass.contains(SearchMenuHelper.SEARCH_UBIKE) || mAddClass.contains(SearchMenuHelper.SEARCH_ALL))
            result = "ALL";
        return result;
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this);
    }

}
