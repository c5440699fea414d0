/*
 * Shows the flight board for one airport, identified by an IATA code passed as an intent extra. On
 * create, a background task fetches the airport info first, then requests station names using the
 * airport ids that info lists. Both results are returned together in AirportResponseData. If
 * either result is missing or the station list is empty, a network error toast is shown and the
 * screen closes; otherwise the adapter is built and a column-title header is added. The arrival
 * and departure buttons swap their highlight and tell the adapter which direction to show.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxAirportAdapter;
import com.zaltaria.taiwan.online.valrenor.ptx.data.AirportResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.data.AirportStationRequest;
import com.zaltaria.taiwan.online.valrenor.ptx.fly.AirportInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class PtxAirportActivity extends BaseActivity {
    /**
     * getIntentByIata writes the code under this key and getBundle reads it back.
     */
    public static final String BUNDLE_AIRPORT_IATA = "BUNDLE_AIRPORT";
    private String mAirportIata;
    private AirportInfo mAirport;
    private AirportResponse mAirportNameResponse;

    private ListView mListView;
    private Button mBtnArrived;
    private Button mBtnDeparture;

    private PtxAirportAdapter mPtxAirportAdapter;
    @Override
    public void getBundle(Bundle bundle) {
        // With no extras, mAirportIata stays null and is passed to the airport request as-is.
        if(bundle == null) {
            return;
        }

        mAirportIata = bundle.getString(BUNDLE_AIRPORT_IATA);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ptx_airport;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The styling starts with departure highlighted; no list is shown until the task finishes.
        runAirportDataTask();
        setBtnDepartureButtonEnable();
    }

    private void runAirportDataTask() {
        // The progress indicator is hidden only on the success path; on failure the screen
        // finishes instead.
        showProgress();
        // Run with executeOnExecutor on a newly created cached thread pool, rather than with
        // execute().
        new AsyncTask<Object, Object, AirportResponseData>() {
            @Override
            protected AirportResponseData doInBackground(Object... objects) {
                return getAirportInfo();
            }

            @UiThread
            @Override
            protected void onPostExecute(AirportResponseData responseData) {
                super.onPostExecute(responseData);
                // responseData is null when a request timed out or gave no board
                mAirport = responseData != null ? responseData.airportInfo : null;
                mAirportNameResponse = responseData != null ? responseData.airportNameResponse : null;
                // Checked only after both fields are assigned from the result.
                if (isEmpty()) {
                    AppUtils.showNetworkErrorToast(PtxAirportActivity.this);
                    finish();
                    return;
                }
                hideProgress();
                // The first call builds the adapter and never reaches setDisplayArrived, so
                // isArrived has effect only on later calls made by the buttons.
                updateListView(true);
                addListViewHeader();
            }

            // Counts as empty when either request yielded nothing or the station list is missing or
            // has zero entries.
            private boolean isEmpty() {
                return mAirport == null || mAirportNameResponse == null
                        || mAirportNameResponse.getDatas() == null
                        || mAirportNameResponse.getDatas().size() == 0;
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @WorkerThread
    private AirportResponseData getAirportInfo() {
        // A connect timeout from either request is caught here and gives null. A JSONException in
        // the station request gives a holder with a null response instead, which isEmpty also
        // rejects.
        try {
            AirportInfo airportInfo = WebPtxAgent.Airport.getAirport(this, mAirportIata);
            if (airportInfo == null) {
                return null;
            }
            // The second request depends on the first, because its id string comes from the
            // fetched airport info.
            AirportResponse airportNameResponse = getAirportResponse(airportInfo.getAllAirportIds());
            return new AirportResponseData(airportInfo, airportNameResponse);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            return null;
        }
    }

    @WorkerThread
    private AirportResponse getAirportResponse(String allAirportIds) throws ConnectTimeoutException {
        AirportResponse airportNameResponse = null;
        try {
            airportNameResponse = WebPtxAgent.Airport.getStations(this
                    , new AirportStationRequest(allAirportIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return airportNameResponse;
    }

    private void addListViewHeader() {
        // The header is a row of the item layout filled with column titles; its "more" controls
        // are hidden, but the "more" text stays visible.
        ViewGroup listViewHeader = (ViewGroup) View.inflate(this, R.layout.layout_ptx_airport, null);
        listViewHeader.setBackgroundColor(getResources().getColor(R.color.ptx_search_tra_list_header_background));
        TextView tvScheduleTime = (TextView) listViewHeader.findViewById(R.id.ptx_airport_schedule_time);
        TextView tvFlyNumber = (TextView) listViewHeader.findViewById(R.id.ptx_airport_fly_number);
        TextView tvGate = (TextView) listViewHeader.findViewById(R.id.ptx_airport_gate);
        TextView tvTerminal = (TextView) listViewHeader.findViewById(R.id.ptx_airport_terminal);
        TextView tvStatus = (TextView) listViewHeader.findViewById(R.id.ptx_airport_status);

        View llMore = listViewHeader.findViewById(R.id.ptx_airport_more);
        View llMoreClick = listViewHeader.findViewById(R.id.ptx_airport_more_group);
        TextView tvMore = (TextView) listViewHeader.findViewById(R.id.ptx_airport_text_more);
        tvScheduleTime.setText(R.string.ptx_airport_header_schedule_time);
        tvFlyNumber.setText(R.string.ptx_airport_header_flight_number);
        tvGate.setText(R.string.ptx_airport_header_gate);
        tvTerminal.setText(R.string.ptx_airport_header_terminal);
        tvStatus.setText(R.string.ptx_airport_header_status);
        tvMore.setText(R.string.ptx_header_more);
        llMore.setVisibility(View.GONE);
        llMoreClick.setVisibility(View.GONE);
        tvMore.setVisibility(View.VISIBLE);
        mListView.addHeaderView(listViewHeader);
    }

    private void updateListView(boolean isArrived) {
        if (mAirport == null) {
            return;
        }

        // The adapter is built once from the fetched data; later calls only switch the direction
        // and refresh the rows.
        if (mPtxAirportAdapter == null) {
            mPtxAirportAdapter = new PtxAirportAdapter(this, mAirport, mAirportNameResponse);
            mListView.setAdapter(mPtxAirportAdapter);
        } else {
            mPtxAirportAdapter.setDisplayArrived(isArrived);
            mPtxAirportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findViews() {
        mListView = (ListView) findViewById(R.id.listView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBtnArrived = (Button) findViewById(R.id.btnArrived);
        mBtnDeparture = (Button) findViewById(R.id.btnDeparture);
    }

    @Override
    public void setListener() {
        mBtnArrived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button first swaps the highlight, then redraws the list for its direction.
                setBtnArrivalButtonEnable();
                updateListView(true);
            }
        });

        mBtnDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnDepartureButtonEnable();
                updateListView(false);
            }
        });
    }

    public static Intent getIntentByIata(Context context, String iata) {
        Intent intent = new Intent(context, PtxAirportActivity.class);
        intent.putExtra(BUNDLE_AIRPORT_IATA, iata);
        return intent;
    }

    /**
     * The selected side gets white text and its "_o" background; the other side gets gray text and
     * its plain background.
     */
    private void setBtnDepartureButtonEnable() {
        mBtnDeparture.setTextColor(getResources().getColor(R.color.white));
        mBtnDeparture.setBackgroundResource(R.drawable.switch_left_o);
        mBtnArrived.setTextColor(getResources().getColor(R.color.gray));
        mBtnArrived.setBackgroundResource(R.drawable.switch_right);
    }

    private void setBtnArrivalButtonEnable() {
        mBtnDeparture.setTextColor(getResources().getColor(R.color.gray));
        mBtnDeparture.setBackgroundResource(R.drawable.switch_left);
        mBtnArrived.setTextColor(getResources().getColor(R.color.white));
        mBtnArrived.setBackgroundResource(R.drawable.switch_right_o);
    }

    /**
     * Carries both request results out of doInBackground as a single return value.
     */
    private class AirportResponseData {
        private AirportInfo airportInfo;
        private AirportResponse airportNameResponse;

        AirportResponseData(AirportInfo info, AirportResponse response) {
            this.airportInfo = info;
            this.airportNameResponse = response;
        }
    }

    /**
     * Returns null until the first successful load has built the adapter.
     */
    public PtxAirportAdapter getAirportAdapter() {
        return mPtxAirportAdapter;
    }
}
