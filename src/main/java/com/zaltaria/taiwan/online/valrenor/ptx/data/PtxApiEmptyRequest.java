/*
 * Request whose body is always the empty JSON object.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.data;

import com.zaltaria.taiwan.online.valrenor.model.web.request.IRequest;

public class PtxApiEmptyRequest implements IRequest {
    @Override
    public String toJson() {
        return "{}";
    }
}
