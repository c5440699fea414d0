/*
 * Builds the high-speed rail search form. It loads the station list in the background and fills
 * the departure and arrival spinners from it. It also lets the user pick a date, a time and
 * whether that time is for departure or arrival, then opens the result list. The station response
 * fetched in runHsrStationDataTask is the shared state that the spinners and the query read; the
 * search button is enabled only once that response arrives, and a failed load closes the screen.
 * The date is kept twice: in mCalendar for the picker's starting values, and in mSelectedDate as a
 * yyyy/MM/dd string that the date spinner shows and the query converts to dashes.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ptx.data.HsrStationData;
import com.zaltaria.taiwan.online.valrenor.ptx.data.HsrStationDataResponse;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class PtxHsrSearchActivity extends BaseActivity {
    private Spinner mSpinnerDeparture;
    private Spinner mSpinnerArrival;
    private Spinner mSpinnerDate;
    private Spinner mSpinnerTime;
    private Spinner mSpinnerArrivalOrDeparture;
    private Button mBtnSearch;

    /**
     * Starts at the current time. The date picker opens on its year, month and day, and a picked
     * date is written back here, so reopening the picker starts from the last choice.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Null until the background load succeeds. Spinner positions index into its station list, so
     * the query and selection methods need it set.
     */
    private HsrStationDataResponse mHsrStationDataResponse;
    /**
     * Holds a four-digit year, a two-digit month and a two-digit day separated by slashes. It is
     * the single item of the date spinner and is turned into the dash form for the query.
     */
    private String mSelectedDate;

    /**
     * Extra key for the station to preselect as departure; getIntentBy writes it and getBundle
     * reads it.
     */
    public static String BUNDLE_STATION_ID = "bundle_station_id";

    /**
     * Stays null when the activity starts without extras, and it is used only to choose the
     * initial departure position.
     */
    private String mStationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The station load is started first but delivers its result later on the main thread, so
        // the date, time and option spinners below are filled before the station spinners.
        runHsrStationDataTask();
        getCurrentDateFormat();
        updatePickDateSpinner();
        updatePickTimeSpinner();
        updateOptionSpinner();
    }

    /**
     * Fetches stations off the main thread while the progress indicator shows. On success it
     * stores the response, then sets the station adapters before the departure selection, so the
     * preselected index refers to loaded items.
     */
    private void runHsrStationDataTask() {
        new AsyncTask<Object, Object, HsrStationDataResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected HsrStationDataResponse doInBackground(Object... params) {
                // A timeout or a JSON parse error is printed and becomes a null result, which
                // onPostExecute treats as failure.
                try {
                    return WebPtxAgent.Hsr.getStations(PtxHsrSearchActivity.this);
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(@Nullable HsrStationDataResponse responses) {
                super.onPostExecute(responses);
                hideProgress();
                // Null means the load failed. A toast is shown and the screen closes, since no
                // station can be chosen.
                if (responses == null) {
                    Toast.makeText(PtxHsrSearchActivity.this, "\u53d6\u5f97\u73ed\u8eca\u8cc7\u6599\u5931\u6557", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    mHsrStationDataResponse = responses;
                    enableSearchButton();
                    updateSpinnerDeparture();
                    setDepartureStationSelected();
                }
            }
        }.execute();
    }

    /**
     * Called only after stations arrive, so a search tap cannot read the station list while it is
     * still null.
     */
    private void enableSearchButton() {
        mBtnSearch.setEnabled(true);
    }

    @Override
    public void findViews() {
        mSpinnerDeparture = (Spinner) findViewById(R.id.spinnerDeparture);
        mSpinnerArrival = (Spinner) findViewById(R.id.spinnerArrival);
        mSpinnerDate = (Spinner) findViewById(R.id.spinnerDate);
        mSpinnerTime = (Spinner) findViewById(R.id.spinnerTime);
        mSpinnerArrivalOrDeparture = (Spinner) findViewById(R.id.spinnerArrivalOrDeparture);
        mBtnSearch = (Button) findViewById(R.id.btnSearch);
    }

    @Override
    public void setListener() {
        // Every touch on the date spinner is consumed by returning true, so its own dropdown never
        // opens. Only the finger lift opens the date dialog, so one tap opens one dialog.
        mSpinnerDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        showDatePickDialog();
                        break;
                }
                return true;
            }
        });
    }

    private void showDatePickDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                onPickDateDoneListener,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    /**
     * Stores the picked date and rebuilds the date spinner so that its only item shows the new
     * string.
     */
    DatePickerDialog.OnDateSetListener onPickDateDoneListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            resetPickDate(year, month, day);
            updatePickDateSpinner();
        }
    };

    /**
     * The month arrives zero-based, as Calendar uses it, and the formatter pads month and day. For
     * example, month index 2 with day 5 produces a string ending in 03/05.
     */
    private void resetPickDate(int year, int month, int day) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        mSelectedDate = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(mCalendar.getTime());
    }

    /**
     * Departure and arrival share one adapter over the same names array. The getSelected methods
     * read getStationList at the spinner position, so they rely on these names being in the same
     * order as that list.
     */
    private void updateSpinnerDeparture() {
        String[] stationNames = mHsrStationDataResponse.toStationList(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, stationNames);
        mSpinnerDeparture.setAdapter(adapter);
        mSpinnerArrival.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ptx_hsr_search;
    }

    @Override
    public void getBundle(Bundle extras) {
        // Without extras the station id stays null.
        if (extras == null) {
            return;
        }

        mStationId = extras.getString(BUNDLE_STATION_ID);
    }

    public static Intent getIntentBy(Context context, String stationId) {
        Intent intent = new Intent(context, PtxHsrSearchActivity.class);
        intent.putExtra(BUNDLE_STATION_ID, stationId);
        return intent;
    }

    private void setDepartureStationSelected() {
        int stationIndex = mHsrStationDataResponse.findStationIndexById(mStationId);
        mSpinnerDeparture.setSelection(stationIndex);
    }

    /**
     * A single-item adapter is used only to display mSelectedDate; choosing a date goes through
     * the dialog instead.
     */
    private void updatePickDateSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{mSelectedDate});
        mSpinnerDate.setAdapter(adapter);
    }

    /**
     * Resets the calendar to now and formats the current moment as the starting slash date.
     * java.sql.Time is a Date subclass that holds the full millisecond value, so the date fields
     * come out as today's.
     */
    private void getCurrentDateFormat() {
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mSelectedDate = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(
                new java.sql.Time(System.currentTimeMillis()));
    }

    /**
     * Returns the current time as 24-hour hours and minutes, and also resets mCalendar to now as a
     * side effect.
     */
    public String getCurrentTimeFormat() {
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.TAIWAN);
        return dateFormat.format(new java.sql.Time(System.currentTimeMillis()));
    }

    /**
     * Time choices come from a string array resource, and the selected string is passed unchanged
     * to the result list.
     */
    private void updatePickTimeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ptx_time_selected_time_list));
        mSpinnerTime.setAdapter(adapter);
    }

    private void updateOptionSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ptx_hsr_arrival_or_departure));
        mSpinnerArrivalOrDeparture.setAdapter(adapter);
    }

    /**
     * Reads all spinners at the moment of the tap and looks up stations by position in the loaded
     * list. Option position 0 makes filterArrivalTime true, so false is passed as the last
     * argument; any other position passes true.
     */
    public void onBtnQueryClick(View view) {
        HsrStationData departureStation = getSelectedDepartureStation();
        HsrStationData arrivalStation = getSelectedArrivalStation();
        String time = (String) mSpinnerTime.getSelectedItem();
        boolean filterArrivalTime = (mSpinnerArrivalOrDeparture.getSelectedItemPosition() == 0);

        startActivity(PtxHsrListActivity.getIntentBy(getBaseContext(),
                departureStation, arrivalStation, getSelectedDateFormat(), time, !filterArrivalTime));
    }

    private HsrStationData getSelectedDepartureStation() {
        int selectedItemPosition = mSpinnerDeparture.getSelectedItemPosition();
        return mHsrStationDataResponse.getStationList().get(selectedItemPosition);
    }

    private HsrStationData getSelectedArrivalStation() {
        int selectedItemPosition = mSpinnerArrival.getSelectedItemPosition();
        return mHsrStationDataResponse.getStationList().get(selectedItemPosition);
    }

    /**
     * Turns the slash display form into dashes, so a value like yyyy/03/05 becomes yyyy-03-05.
     */
    private String getSelectedDateFormat() {
        return mSelectedDate.replace("/", "-");
    }
}
