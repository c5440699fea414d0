/*
 * Puts a language code into the single-key JSON request body that toJson returns.
 */
package com.zaltaria.taiwan.online.valrenor.model.web.request;

import org.json.JSONException;
import org.json.JSONStringer;

public class AllCalendarActivityRequest implements IRequest {

    private String mLang;

    public AllCalendarActivityRequest(String lang) {
        mLang = lang;
    }

    @Override
    public String toJson() throws JSONException {
        // JSONStringer builds the body by hand instead of through Gson, and object() and
        // endObject() must enclose the key/value pair; for lang "en" the result is {"Lang":"en"}.
        JSONStringer json = new JSONStringer();
        json.object();
        json.key("Lang").value(mLang);
        json.endObject();
        return json.toString();
    }
}
