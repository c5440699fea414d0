/*
 * Runs a keyword place search off the UI thread through WebAgent.getKeywordSearch and reports to
 * an IPoiQueryResult. onQueryStart fires before the work, then onQueryUpdate receives the result
 * and the index given at construction, so a caller running several queries can tell the replies
 * apart. A connect timeout leaves the result null, and null is still delivered.
 */
package com.zaltaria.taiwan.online.valrenor.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiKeywordInfoRequest;
import com.zaltaria.taiwan.online.valrenor.web.WebAgent;

import org.apache.http.conn.ConnectTimeoutException;

public class PoiKeywordQueryTask extends AsyncTask<Object, Object, AllPoiInfo>{

	private Context mContext;
	private String mKeyword;
	private String mKinds;
	private String mLang;

	private IPoiQueryResult mIPoiQueryResult;
	private int mQueryIndex;
	
	public PoiKeywordQueryTask(Context theContext, String keyword, String kind, String lang, int queryIndex, IPoiQueryResult iPoiQueryResult) {
		mContext = theContext;
		
		mKeyword = keyword;
		mKinds = kind;
		
		mIPoiQueryResult = iPoiQueryResult;
		mQueryIndex = queryIndex;
		mLang = lang;
	}
	
	private PoiKeywordInfoRequest getPoiRequest() {
		// The request is built at run time from the stored kinds, language and keyword, passed in
		// that order.
		return new PoiKeywordInfoRequest(mKinds, mLang, mKeyword);
	}
	
	@Override
	protected AllPoiInfo doInBackground(Object... params) {
		AllPoiInfo allPoiInfo = null;
		try {
			allPoiInfo = WebAgent.getKeywordSearch(mContext, getPoiRequest());
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		}
		return allPoiInfo;
	}

	@Override
	protected void onPostExecute(AllPoiInfo result) {
		super.onPostExecute(result);
		// With a null listener the task still runs, but nothing is told of its start or result.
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
