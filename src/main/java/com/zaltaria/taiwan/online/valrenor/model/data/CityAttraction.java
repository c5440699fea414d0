/*
 * Deserializes one city attraction record from JSON with Gson, mapping the keys city, content and
 * url onto fields that are exposed through read-only getters.
 */
package com.zaltaria.taiwan.online.valrenor.model.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class CityAttraction {

	/**
	 * Builds a fresh Gson on every call; malformed JSON surfaces as Gson's JsonSyntaxException.
	 */
	public static CityAttraction parseJson(String jsonStr) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.fromJson(jsonStr, CityAttraction.class);
	}

	int mDrawableResId;
	@SerializedName("city")
	String mCityName;
	@SerializedName("content")
	String mContent;
	@SerializedName("url")
	String mUrl;

	public String getCityName() {
		return mCityName;
	}

	public String getContent() {
		return mContent;
	}

	public String getUrl() {
		return mUrl;
	}

}
