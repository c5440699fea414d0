/*
 * Title, content and url read from a JSON object by Gson, which fills the fields through their
 * SerializedName keys. A key missing from the JSON leaves its field null.
 */
package com.zaltaria.taiwan.online.valrenor.model.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class TripCategory {

	@SerializedName("title")
	String mTitle;
	@SerializedName("content")
	String mContent;
	@SerializedName("url")
	String mUrl;

	public static TripCategory parseJson(String jsonStr) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.fromJson(jsonStr, TripCategory.class);
	}

	public String getTitle() {
		return mTitle;
	}

	public String getContent() {
		return mContent;
	}

	public String getUrl() {
		return mUrl;
	}

}
