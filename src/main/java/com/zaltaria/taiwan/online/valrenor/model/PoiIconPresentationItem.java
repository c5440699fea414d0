/*
 * Holds a display title and an int icon resource id, both set once by the constructor (title
 * first) and read back through two getters; there are no setters.
 */
package com.zaltaria.taiwan.online.valrenor.model;

public class PoiIconPresentationItem {
	
	int mResourceIconId;
	String mTitle;
	
	public PoiIconPresentationItem(String title, int resourceId) {
		mTitle = title;
		mResourceIconId = resourceId;
	}
	
	public String getTitleName() {
		return mTitle;
	}
	
	public int getResourceIconId() {
		return mResourceIconId;
	}
	
}
