/*
 * Shows the rail timetable between two stations for a query passed in through the launching
 * intent. getBundle reads the query info and the train class data as parcelables, and the
 * timetable is fetched on a background thread. Back on the main thread, the result is filtered by
 * the query's train classes and departure time range, given a header row, and bound to the list
 * through an adapter that also takes the class data. A null or empty result shows a network error
 * toast and closes the screen.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxTraAdapter;
import com.zaltaria.taiwan.online.valrenor.ptx.data.TraClassificationResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.data.TrainQueryInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TraTimeTableResponse;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class PtxTraListActivity extends BaseActivity {
    private static final String BUNDLE_TRAIN_QUERY_INFO = "bundle_train_query_info";
    private static final String BUNDLE_TRAIN_CLASSIFICATION = "bundle_train_classification";

    /**
     * Set from the intent extras. The background fetch reads station ids and the date from it, so
     * the activity must be started with a query info.
     */
    private TrainQueryInfo mTrainQueryInfo;
    private TraClassificationResponse mTraClassificationResponse;
    /**
     * Shared by the fetch callback, the filter and the adapter; once filterListViewData runs, it
     * holds only the rows that pass both filters.
     */
    private TraTimeTableResponse mTraTimeTableResponse;
    private ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runQueryTraTimeTableTask();
    }

    /**
     * Creates a new adapter over the already filtered timetable and the class response that came
     * with the intent.
     */
    private void updateListView() {
        PtxTraAdapter adapter = new PtxTraAdapter(this, mTraTimeTableResponse, mTraClassificationResponse);
        mListView.setAdapter(adapter);
    }

    /**
     * Reuses the row layout with column titles in place of train data, and swaps the icon view in
     * the more column for a text label. The header is attached before setAdapter is called, which
     * is why updateListView runs after this method.
     */
    private void addHeaderToListView() {
        ViewGroup headerView = (ViewGroup) View.inflate(this, R.layout.layout_ptx_tra, null);
        headerView.setBackgroundColor(getResources().getColor(R.color.ptx_search_tra_list_header_background));
        ((TextView) headerView.findViewById(R.id.ptx_tra_from_to)).setText(R.string.ptx_tra_header_from_to);
        ((TextView) headerView.findViewById(R.id.ptx_tra_train_class)).setText(R.string.ptx_tra_header_class);
        ((TextView) headerView.findViewById(R.id.ptx_tra_train_no)).setText(R.string.text_ptx_header_car_number);
        ((TextView) headerView.findViewById(R.id.ptx_tra_trip_line_type)).setText(R.string.ptx_tra_header_via);
        ((TextView) headerView.findViewById(R.id.ptx_tra_departure_time)).setText(R.string.ptx_tra_header_departure);
        ((TextView) headerView.findViewById(R.id.ptx_tra_arrival_time)).setText(R.string.ptx_tra_header_arrival);
        ((TextView) headerView.findViewById(R.id.ptx_tra_ticket_price)).setText(R.string.ptx_tra_header_price);
        headerView.findViewById(R.id.ptx_tra_more).setVisibility(View.GONE);
        TextView header = (TextView) headerView.findViewById(R.id.ptx_tra_text_more);
        header.setVisibility(View.VISIBLE);
        header.setText(R.string.ptx_header_more);
        // This later call leaves the icon view INVISIBLE rather than GONE, so the view still keeps
        // its space.
        headerView.findViewById(R.id.ptx_tra_more).setVisibility(View.INVISIBLE);
        mListView.addHeaderView(headerView);
    }

    private void runQueryTraTimeTableTask() {
        // The progress indicator is shown on the calling thread before the task is queued, not in
        // onPreExecute.
        showProgress();
        new AsyncTask<Object, Object, TraTimeTableResponse>() {
            @Override
            protected TraTimeTableResponse doInBackground(Object... params) {
                return getTimeTableResponse();
            }

            // Reads the departure and arrival station ids and the date from the query info on the
            // background thread.
            private TraTimeTableResponse getTimeTableResponse() {
                return WebPtxAgent.Tra.getTraTimeTable(getBaseContext(),
                        mTrainQueryInfo.getDepartureStationId(),
                        mTrainQueryInfo.getArrivalStationId(),
                        mTrainQueryInfo.getDateFormat());
            }

            @Override
            protected void onPostExecute(TraTimeTableResponse traTimeTableResponse) {
                super.onPostExecute(traTimeTableResponse);
                mTraTimeTableResponse = traTimeTableResponse;
                hideProgress();
                // A failed fetch (null) and a result with no trains are both treated as a network
                // error, and the screen closes before any filtering or header is added.
                if (mTraTimeTableResponse == null || mTraTimeTableResponse.isEmpty()) {
                    AppUtils.showNetworkErrorToast(PtxTraListActivity.this);
                    finish();
                } else {
                    // Order matters: filtering first means the adapter sees only the filtered
                    // rows, and the header is attached before the adapter is set.
                    filterListViewData();
                    addHeaderToListView();
                    updateListView();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void filterListViewData() {
        if (mTraTimeTableResponse.isEmpty()) {
            return;
        }

        // 依照車種分類過濾
        ArrayList<String> classifications = mTrainQueryInfo.getClassifications();
        // Class filtering runs first, then the time range is applied to the rows that remain, both
        // on the same response object.
        mTraTimeTableResponse.filterByTrainClasses(classifications);

        // 依照時間過濾
        mTraTimeTableResponse.filterByTrainTimeRange(
            mTrainQueryInfo.getSelectedTimeDepartureRangeFrom(),
            mTrainQueryInfo.getSelectedTimeDepartureRangeTo()
        );
    }

    @Override
    public void findViews() {
        mListView = (ListView) findViewById(R.id.listView);
        // Assigns the progress bar field declared outside this class to the bar in this activity's
        // layout.
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void getBundle(Bundle extras) {
        // Without extras, both fields stay null.
        if (extras == null) {
            return;
        }

        mTrainQueryInfo = extras.getParcelable(BUNDLE_TRAIN_QUERY_INFO);
        mTraClassificationResponse = extras.getParcelable(BUNDLE_TRAIN_CLASSIFICATION);
    }

    /**
     * Both objects travel as parcelable extras under the same keys that getBundle reads back.
     */
    public static Intent getIntentBy(Context context, TrainQueryInfo queryInfo, TraClassificationResponse response) {
        Intent intent = new Intent(context, PtxTraListActivity.class);
        intent.putExtra(BUNDLE_TRAIN_QUERY_INFO, queryInfo);
        intent.putExtra(BUNDLE_TRAIN_CLASSIFICATION, response);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ptx_tra_list;
    }
}
