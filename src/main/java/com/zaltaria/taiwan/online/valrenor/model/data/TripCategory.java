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
		GsonBuilder gson = new GsonBuilder();
		Gson gsonMaker = gson.create();
		return gsonMaker.fromJson(jsonStr, TripCategory.class);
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
