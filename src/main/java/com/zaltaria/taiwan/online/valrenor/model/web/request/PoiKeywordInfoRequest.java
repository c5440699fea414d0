/*
 * Keyword search request body with only language, keyword and add-class and no coordinates; toJson
 * serializes it through GsonUtils under the keys Lang, Keyword and AddClass.
 */
package com.zaltaria.taiwan.online.valrenor.model.web.request;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.json.GsonUtils;

public class PoiKeywordInfoRequest implements IRequest {

    @SerializedName("Lang")
    String mLang;
    @SerializedName("Keyword")
    String mKeyword;
    @SerializedName("AddClass")
    String mAddClass;

    /**
     * Argument order is addClass, lang, keyword, which differs from the field order.
     */
    public PoiKeywordInfoRequest(String addClass, String lang, String keyword) {
        mAddClass = addClass;
        mLang = lang;
        mKeyword = keyword;
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this);
    }

}
