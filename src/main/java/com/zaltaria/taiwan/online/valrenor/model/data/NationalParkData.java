/*
 * Deserializes a national park record, a name and a url, from JSON via Gson. parseJson builds a
 * new Gson on each call, and missing keys leave their fields null.
 */
package com.zaltaria.taiwan.online.valrenor.model.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class NationalParkData {

	@SerializedName("name")
	String mName;
	@SerializedName("url")
	String mUrl;

	public static NationalParkData parseJson(String jsonStr) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.fromJson(jsonStr, NationalParkData.class);
	}

	public String getName() {
		return mName;
	}

	public String getUrl() {
		return mUrl;
	}

}
