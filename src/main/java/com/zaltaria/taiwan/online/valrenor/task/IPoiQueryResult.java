/*
 * Callback pair for place queries: a start notice, then the result with the caller's query index.
 */
package com.zaltaria.taiwan.online.valrenor.task;

import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;

public interface IPoiQueryResult {

	void onQueryStart();
	
	void onQueryUpdate(AllPoiInfo info, int index);

}
