/*
 * Fetches details for one place off the UI thread through WebAgent.getPoiDetailInfo, using a
 * PoiInfo's id and add class plus a position and language. The response then goes to this class's
 * own nested IPoiQueryResult on the UI thread. A connect timeout leaves the result null, and that
 * null is still delivered.
 */
package com.zaltaria.taiwan.online.valrenor.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfoResponse;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiDetailRequest;
import com.zaltaria.taiwan.online.valrenor.web.WebAgent;

import org.apache.http.conn.ConnectTimeoutException;

public class PoiDetailQueryTask extends AsyncTask<Object, Object, PoiDetailInfoResponse>{

	private Context mContext;
	private String mLang;
	private String mPoiId;
	private String mAddClass;
	private double mLat;
	private double mLon;

	private IPoiQueryResult mIPoiQueryResult;
	
	/**
	 * The id and class are copied out of info here, so info must be non-null, and later changes to
	 * info do not reach the request.
	 */
	public PoiDetailQueryTask(Context theContext, PoiInfo info, double lat, double lon, String lang, IPoiQueryResult iPoiQueryResult) {
		mContext = theContext;
		mPoiId = info.getPid();
		mAddClass = info.getAddClass();
		mLat = lat;
		mLon = lon;
		mLang = lang;
		
		mIPoiQueryResult = iPoiQueryResult;
	}
	
	@Override
	protected PoiDetailInfoResponse doInBackground(Object... params) {
		PoiDetailInfoResponse detail = null;
		try {
			detail = WebAgent.getPoiDetailInfo(mContext, new PoiDetailRequest(mAddClass, mLang, mPoiId, mLat, mLon));
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		}
		return detail;
	}

	@Override
	protected void onPostExecute(PoiDetailInfoResponse result) {
		super.onPostExecute(result);
		// A null listener is allowed; the task then runs and drops its result.
		if (mIPoiQueryResult == null) {
			return;
		}
		mIPoiQueryResult.onQueryUpdate(result);
	}
	
	/**
	 * This is not the package-level IPoiQueryResult of the same name. Inside this class the simple
	 * name means this nested one, which takes an untyped result with no start notice and no index.
	 */
	public interface IPoiQueryResult {
		void onQueryUpdate(Object result);
	}
}
