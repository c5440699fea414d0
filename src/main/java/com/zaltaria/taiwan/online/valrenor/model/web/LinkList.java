/*
 * Models an external link: a serial number, a URL and titles in three languages, filled by Gson
 * from the keys SN, Title, TitleEN, TitleJP and Link. getTitleName hands the Context and the three
 * titles to AppUtils.Lang.getLang and returns its result.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

/**
 * Description：外部連結Model
 */

public class LinkList {

	@SerializedName("SN")
	private int SN;
	@SerializedName("Title")
	private String Title;
	@SerializedName("TitleEN")
	private String TitleEN;
	@SerializedName("TitleJP")
	private String TitleJP;
	@SerializedName("Link")
	private String Link;

	public int getSN() {
		return SN;
	}

	public void setSN(int SN) {
		this.SN = SN;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getTitleEN() {
		return TitleEN;
	}

	public void setTitleEN(String TitleEN) {
		this.TitleEN = TitleEN;
	}

	public String getTitleJP() {
		return TitleJP;
	}

	public void setTitleJP(String TitleJP) {
		this.TitleJP = TitleJP;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String Link) {
		this.Link = Link;
	}

	/**
	 * The anonymous ILang calls the getters only when getLang invokes it, so setter changes made
	 * before this call show up in the result.
	 */
	public String getTitleName(Context c) {
		return AppUtils.Lang.getLang(c, new AppUtils.Lang.ILang() {
			@Override
			public String getChinese() {
				// Title, the field without a suffix, serves as the Chinese text; TitleJP and
				// TitleEN serve Japanese and English.
				return getTitle();
			}

			@Override
			public String getJapanese() {
				return getTitleJP();
			}

			@Override
			public String getEnglish() {
				return getTitleEN();
			}
		});
	}

}
