/*
 * Contract for request objects that turn themselves into a JSON string body and may throw
 * JSONException while doing so.
 */
package com.zaltaria.taiwan.online.valrenor.model.web.request;

import org.json.JSONException;

public interface IRequest {
    String toJson() throws JSONException;
}
