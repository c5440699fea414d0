/*
 * Plain Gson model holding two name strings, mapped to the JSON keys "En" and "Zh_tw", with a
 * getter and setter for each.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.tra;

import com.google.gson.annotations.SerializedName;

public class TrainTypeName {

	@SerializedName("En")
	private String mEn;
	@SerializedName("Zh_tw")
	private String mZhTw;
	
	public String getEn() {
		return mEn;
	}
	public void setEn(String en) {
		this.mEn = en;
	}
	public String getZhTw() {
		return mZhTw;
	}
	public void setZhTw(String zhTw) {
		this.mZhTw = zhTw;
	}
}
