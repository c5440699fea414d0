/*
 * Runs a position-based place query off the UI thread through WebAgent.getAllPoiInfo and reports
 * to an IPoiQueryResult. onQueryStart fires before the work, then onQueryUpdate gets the result
 * with the index given at construction, so concurrent queries can be matched to their replies. A
 * connect timeout leaves the result null, and that null is still passed on.
 */
package com.zaltaria.taiwan.online.valrenor.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiInfoRequest;
import com.zaltaria.taiwan.online.valrenor.web.WebAgent;

import org.apache.http.conn.ConnectTimeoutException;

public class PoiQueryTask extends AsyncTask<Object, Object, AllPoiInfo> {

	private Context mContext;
	private String mKeyword;
	private String mKinds;
	private String mLang;
	private double mLat;
	private double mLon;

	private IPoiQueryResult mIPoiQueryResult;
	private int mQueryIndex;
	
	public PoiQueryTask(Context theContext, String keyword, String kind, String lang, double lat, double lon, int queryIndex, IPoiQueryResult iPoiQueryResult) {
		mContext = theContext;
		
		mKeyword = keyword;
		mKinds = kind;
		mLat = lat;
		mLon = lon;
		
		mIPoiQueryResult = iPoiQueryResult;
		mQueryIndex = queryIndex;
		mLang = lang;
	}
	
	private PoiInfoRequest getPoiRequest() {
		// The second argument is always an empty string, and the coordinates go in
		// longitude-then-latitude order, the reverse of the constructor's lat, lon.
		return new PoiInfoRequest(mKinds, "", mLang, mKeyword, mLon, mLat);
	}
	
	@Override
	protected AllPoiInfo doInBackground(Object... params) {
		AllPoiInfo allPoiInfo = null;
		try {
			allPoiInfo = WebAgent.getAllPoiInfo(mContext, getPoiRequest());
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		}
		return allPoiInfo;
	}

	@Override
	protected void onPostExecute(AllPoiInfo result) {
		super.onPostExecute(result);
		// A null listener is allowed; the result is then discarded.
		if (mIPoiQueryResult == null) {
			return;
		}
		mIPoiQueryResult.onQueryUpdate(result, mQueryIndex);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mIPoiQueryResult == null) {
			return;
		}
		mIPoiQueryResult.onQueryStart();
	}
}
