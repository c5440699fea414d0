/*
 * Request body that carries one IATA string, which toJson writes as a one-key JSON object {"IATA":
 * value}.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.model.web.request.IRequest;

import org.json.JSONException;
import org.json.JSONStringer;

public class AirportStationRequest implements IRequest {
    @SerializedName("IATA")
    private String mIatas;

    public AirportStationRequest(String iatas) {
        this.mIatas = iatas;
    }

    @Override
    public String toJson() {
        JSONStringer jsonStringer = new JSONStringer();
        // The object is built by hand with JSONStringer, so the field's SerializedName annotation
        // has no effect on this output.
        try {
            jsonStringer.object()
                    .key("IATA").value(mIatas)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStringer.toString();
    }
}
