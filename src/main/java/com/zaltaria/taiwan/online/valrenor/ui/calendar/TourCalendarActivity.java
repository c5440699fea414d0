/*
 * Downloads all calendar POIs on a background thread and wraps the response in a
 * CalendarActivityManager. It then fills a horizontal list with one flipper per month. Tapping a
 * flipper item looks up that item's detail and its POI and opens PoiDetailActivity. A progress
 * indicator shows while the request runs. A timeout closes the screen. A successful response's raw
 * data is saved in settings under the current service language.
 */
package com.zaltaria.taiwan.online.valrenor.ui.calendar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.CalendarFlipperAdapter;
import com.zaltaria.taiwan.online.valrenor.adapter.CalendarMainAdapter;
import com.zaltaria.taiwan.online.valrenor.data.CalendarActivityManager;
import com.zaltaria.taiwan.online.valrenor.model.web.AllCalendarResponse;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.AllCalendarActivityRequest;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.utils.SettingsManager;
import com.zaltaria.taiwan.online.valrenor.web.WebAgent;
import com.zaltaria.taiwan.online.valrenor.widget.HorizontalSlideListView;

import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;

public class TourCalendarActivity extends BaseActivity {

    static String TAG = TourCalendarActivity.class.getSimpleName();
    public HorizontalSlideListView mListView;
    /**
     * Stays null until the download succeeds. The adapter and the flipper click handler only read
     * it after createManagerAndUpdateListView has set it.
     */
    private CalendarActivityManager mCalendarManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runQueryCalendarActivityTask2();
    }

    /**
     * Each call builds a new cached thread pool to run the task, rather than using AsyncTask's
     * shared executor.
     */
    private void runQueryCalendarActivityTask2() {
        new AsyncTask<Object, Object, AllCalendarResponse>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected AllCalendarResponse doInBackground(Object... params) {
                AllCalendarResponse response;
                try {
                    // The request carries the service_lang string resource, so the server answers
                    // in the app's current language.
                    AllCalendarActivityRequest request = new AllCalendarActivityRequest(getString(R.string.service_lang));
                    response = WebAgent.getAllCalendarPoi(TourCalendarActivity.this, request);
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    return null;
                }
                return response;
            }

            @Override
            protected void onPostExecute(AllCalendarResponse response) {
                super.onPostExecute(response);
                hideProgress();

                if (response == null) {
                    TourCalendarActivity.this.finish();
                } else {
                    // The manager has to exist before updateListView, because the adapter is built
                    // around it.
                    createManagerAndUpdateListView(response);
                    // The cache is written only after the list is bound. Its key is the same
                    // language string, so each language keeps its own copy.
                    setCache(response.getRawData());
                }
            }

            private void createManagerAndUpdateListView(AllCalendarResponse response) {
                TourCalendarActivity.this.mCalendarManager = CalendarActivityManager.Creator.create(response);
                updateListView();
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void findViews() {
        // mProgressBar is not declared in this class; this assigns the inherited field.
        mProgressBar = findViewById(R.id.progressBar);
        mListView = findViewById(R.id.listView);
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void setListener() {

    }

    private void viewPoiInfoByPosition(PoiInfo info, PoiDetailInfo detailInfo) {
        Intent intent = PoiDetailActivity.getIntentById(this, info, detailInfo);
        startActivity(intent);
    }

    private void updateListView() {
        CalendarMainAdapter adp = new CalendarMainAdapter(this, mCalendarManager, new CalendarFlipperAdapter.IFlipperAdapterInterface() {
            @Override
            public void onFlipperItemClick(int flipperIndex, int childIndex) {
                // flipperIndex picks the month flipper and childIndex picks the item inside it.
                // The detail's POI id is then used to find the matching PoiInfo, which is passed
                // along with the detail.
                PoiDetailInfo detailInfo = mCalendarManager.getPoiByMonthIndex(flipperIndex, childIndex);
                PoiInfo poiInfo = mCalendarManager.findPoiInfo(detailInfo.getPoiId());
                viewPoiInfoByPosition(poiInfo, detailInfo);
            }
        });

        mListView.setAdapter(adp);
        // A null divider removes the separators between month rows.
        mListView.setDivider(null);
    }

    private String getCache() {
        // Reads back the JSON that setCache stored for the same language string.
        return SettingsManager.Calendar.getCalendarData(this, getString(R.string.service_lang));
    }

    private void setCache(String json) {
        SettingsManager.Calendar.setCalendarData(this, getString(R.string.service_lang), json);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_calendar_list;
    }
}
