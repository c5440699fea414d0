/*
 * Lists high-speed rail trains between two stations on one date, filtered by a time limit on
 * either departure or arrival. The stations, date, limit and the choice of which time the limit
 * applies to come in the intent built by getIntentBy and are read back in getBundle. onCreate
 * shows the route title and date, then runs one AsyncTask that queries the timetable in the
 * background. On the main thread a usable result is sorted, filtered, handed to a PtxHsrAdapter
 * and given a column header, while a null or empty one shows a network error toast and closes the
 * screen.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxHsrAdapter;
import com.zaltaria.taiwan.online.valrenor.model.SimpleTimeFormat;
import com.zaltaria.taiwan.online.valrenor.ptx.data.HsrStationData;
import com.zaltaria.taiwan.online.valrenor.ptx.hsr.HsrTimeTable;
import com.zaltaria.taiwan.online.valrenor.ptx.hsr.HsrTimeTableResponse;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class PtxHsrListActivity extends BaseActivity {

    /**
     * Intent extra keys shared by getIntentBy and getBundle. The two station keys carry whole
     * HsrStationData objects.
     */
    private static final String BUNDLE_DEPARTURE_STATION_ID = "bundle_departure_station_id";
    private static final String BUNDLE_ARRIVAL_STATION_ID = "bundle_arrival_station_id";
    private static final String BUNDLE_DATE_TIME = "bundle_date_time";
    private static final String BUNDLE_FILTER_LIMITED_TIME = "bundle_limited_time";
    private static final String BUNDLE_FILTER_IS_DEPARTURE_OR_ARRIVAL = "bundle_is_departure_or_arrival";
    private ListView mListView;
    private HsrStationData mDepartureStation;

    private TextView mTextName, mTextTime;

    /**
     * This value is used only when no bundle arrives; a bundle without the date key replaces it
     * with null.
     */
    private String mQueryDateTime = "2017-04-30";
    private HsrStationData mArrivalStation;
    private String mFilterTimeFormat;
    /**
     * True checks the departure time against the range from the limit to 24:00. False checks the
     * arrival time against the range from 00:00 to the limit.
     */
    private boolean mFilterIsDeparture;
    private HsrTimeTableResponse mHsrTimeTableResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateQueryInfo needs both stations from the bundle, since the title is built from their
        // names.
        updateQueryInfo();
        runQueryHsrTimeTableTask();
    }

    private void updateQueryInfo() {
        mTextName.setText(getSelectedTitleName());
        mTextTime.setText(mQueryDateTime);
    }

    private void addListViewHeader() {
        // Inflates the same row layout as the list items and fills it with column titles instead
        // of train data.
        LinearLayout headerView = (LinearLayout) View.inflate(this, R.layout.layout_ptx_hsr, null);
        headerView.setBackgroundColor(getResources().getColor(R.color.ptx_search_tra_list_header_background));

        TextView trainNoTV = (TextView) headerView.findViewById(R.id.ptx_hsr_train_no);
        trainNoTV.setText(R.string.text_ptx_header_car_number);

        TextView departureTV = (TextView) headerView.findViewById(R.id.ptx_hsr_departure_time);
        departureTV.setText(R.string.text_ptx_header_departure_time);

        TextView arrivalTV = (TextView) headerView.findViewById(R.id.ptx_hsr_arrival_time);
        arrivalTV.setText(R.string.text_ptx_header_arrival_time);

        mListView.addHeaderView(headerView);
    }

    private void runQueryHsrTimeTableTask() {

        // Progress is shown on the calling thread before the task starts and is hidden in
        // onPostExecute.
        showProgress();

        new AsyncTask<Object, Object, HsrTimeTableResponse>() {

            @Override
            protected HsrTimeTableResponse doInBackground(Object... params) {
                return getHsrTimeTableResponse();
            }

            @Override
            protected void onPostExecute(HsrTimeTableResponse hsrTimeTableResponse) {
                super.onPostExecute(hsrTimeTableResponse);
                hideProgress();

                mHsrTimeTableResponse = hsrTimeTableResponse;

                if(mHsrTimeTableResponse != null && ! mHsrTimeTableResponse.isEmpty()) {

                    // Order matters: sorting comes first and filtering next, then the adapter is
                    // built from the response.
                    sortResponseData();

                    filterResponseData();

                    updateListView();

                    addListViewHeader();

                } else {
                    // A failed query and a query with no trains both end here.
                    AppUtils.showNetworkErrorToast(PtxHsrListActivity.this);
                    finish();
                }

            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void sortResponseData() {
        mHsrTimeTableResponse.sort();
    }

    private void filterResponseData() {
        // Walks the list from the end so that removing an entry does not shift entries still to be
        // checked. For a departure limit of 08:30 the range is 08:30 to 24:00, so a train leaving
        // at 07:50 is removed and one leaving at 09:10 stays. For an arrival limit the arrival
        // time is checked against 00:00 to 08:30.
        ArrayList<HsrTimeTable> hsrTimeTables = mHsrTimeTableResponse.getHsrTimeTables();

        for (int index = hsrTimeTables.size() -1 ; index >= 0; index--) {
            HsrTimeTable hsrTimeTable = hsrTimeTables.get(index);

            String rangeStart = "00:00";
            String rangeEnd = "24:00";
            SimpleTimeFormat timeFormat;

            if(mFilterIsDeparture) {
                rangeStart = mFilterTimeFormat;
                timeFormat = new SimpleTimeFormat(hsrTimeTable.getCarDepartureTimeForDisplay());
            } else {
                rangeEnd = mFilterTimeFormat;
                timeFormat = new SimpleTimeFormat(hsrTimeTable.getCarArrivedTimeForDisplay());
            }

            if(! timeFormat.isInRange(rangeStart, rangeEnd)) {
                hsrTimeTables.remove(hsrTimeTable);
            }

        }
    }

    private HsrTimeTableResponse getHsrTimeTableResponse() {
        // Connection timeouts and JSON errors are printed and turned into null, which
        // onPostExecute handles as a failed query; other exceptions are not caught here.
        try {
            return WebPtxAgent.Hsr.query(getBaseContext(), mDepartureStation.getStationId(),
                    mArrivalStation.getStationId(), mQueryDateTime);

        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void updateListView() {
        PtxHsrAdapter hsrAdapter = new PtxHsrAdapter(getBaseContext(), mHsrTimeTableResponse);
        mListView.setAdapter(hsrAdapter);
    }

    @Override
    public void findViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mListView = (ListView) findViewById(R.id.listView);
        mTextName = (TextView) findViewById(R.id.textTitle);
        mTextTime = (TextView) findViewById(R.id.textTime);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getBundle(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        mDepartureStation = bundle.getParcelable(BUNDLE_DEPARTURE_STATION_ID);
        mArrivalStation = bundle.getParcelable(BUNDLE_ARRIVAL_STATION_ID);
        mQueryDateTime = bundle.getString(BUNDLE_DATE_TIME);
        mFilterTimeFormat = bundle.getString(BUNDLE_FILTER_LIMITED_TIME);
        mFilterIsDeparture = bundle.getBoolean(BUNDLE_FILTER_IS_DEPARTURE_OR_ARRIVAL);

    }

    public static Intent getIntentBy(Context context,
                                     HsrStationData departureStation,
                                     HsrStationData arrivalStation,
                                     String dateTime,
                                     String limitedTime,
                                     boolean isDeparture) {
        Intent intent = new Intent(context, PtxHsrListActivity.class);
        intent.putExtra(BUNDLE_DEPARTURE_STATION_ID, departureStation);
        intent.putExtra(BUNDLE_ARRIVAL_STATION_ID, arrivalStation);

        intent.putExtra(BUNDLE_DATE_TIME, dateTime);
        intent.putExtra(BUNDLE_FILTER_LIMITED_TIME, limitedTime);
        intent.putExtra(BUNDLE_FILTER_IS_DEPARTURE_OR_ARRIVAL, isDeparture);

        return intent;
    }

    private String getSelectedTitleName() {
        Context context = this;
        // The title is the departure station name, then the from-to string, then the arrival
        // station name.
        return mDepartureStation.getStationName(context) + getString(R.string.text_from_to) + mArrivalStation.getStationName(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ptx_hsr_list;
    }
}
