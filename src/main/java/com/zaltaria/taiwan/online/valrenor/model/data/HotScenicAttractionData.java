/*
 * Deserializes one hot scenic attraction record from JSON with Gson. The keys title, content, url
 * and image fill the fields, and any key absent from the input leaves its getter returning null.
 */
package com.zaltaria.taiwan.online.valrenor.model.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class HotScenicAttractionData {

	@SerializedName("title")
	String mTitle;
	@SerializedName("content")
	String mContent;
	@SerializedName("url")
	String mUrl;
	@SerializedName("image")
	String mImageName;

	/**
	 * Creates a new Gson on each call and returns whatever fromJson yields, with no checking
	 * afterward.
	 */
	public static HotScenicAttractionData parseJson(String jsonStr) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.fromJson(jsonStr, HotScenicAttractionData.class);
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

	public String getImageName() {
		return mImageName;
	}

}
