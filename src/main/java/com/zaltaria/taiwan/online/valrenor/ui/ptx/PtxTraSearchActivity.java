/*
 * Lets the user choose a train trip on a search screen and opens the result list with the query.
 * onCreate starts a background task that downloads the train classes and the station list, and
 * meanwhile fills the date and time spinners on the UI thread. When both downloads succeed, the
 * task stores them in mTrainStationResponse and mTraClassificationResponse, fills the city,
 * station and class spinners, and can preselect a departure station from the id passed in the
 * Intent. The search button is enabled only at that point. The click handler reads every spinner
 * and maps the chosen names and positions back to ids through the two stored responses.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ptx.data.TraClassificationResponse;
import com.zaltaria.taiwan.online.valrenor.ptx.data.TrainQueryInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TRAStation;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TrainStationsResponse;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class PtxTraSearchActivity extends BaseActivity {
    /**
     * Extra key shared by getIntentBy, which writes it, and getBundle, which reads it, so both
     * sides use the same name.
     */
    private static String BUNDLE_START_STATION_ID = "bundle_start_station_id";
    private TrainStationsResponse mTrainStationResponse;
    /**
     * Station id from the launching Intent, or null when none was given; used only to preselect
     * the departure city and station after loading.
     */
    private String mStationId;

    private Spinner mSpinnerCarClassSelected;
    private Spinner mSpinnerDepartureCity;
    private Spinner mSpinnerDepartureStation;
    private Spinner mSpinnerArrivalCity;
    private Spinner mSpinnerArrivalStation;
    private Spinner mSpinnerDate;
    private Spinner mSpinnerTimeFrom;
    private Spinner mSpinnerTimeTo;
    private Button mBtnSearch;

    /**
     * Holds the currently picked date so the date dialog reopens on it; starts as the current
     * time.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Date text shown in the date spinner and sent with the query, formatted as year/month/day
     * with slashes.
     */
    private String mSelectedDate;
    private TraClassificationResponse mTraClassificationResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch is started first and finishes later in onPostExecute, while the lines below
        // run at once. The spinner fields and mStationId must already be assigned when this runs,
        // because the later callbacks use them.
        runGetTrainStationByCityTask();
        // Must come before updatePickDateSpinner, which builds its one-item list from
        // mSelectedDate; otherwise that list would hold a null.
        getCurrentDateFormat();
        updatePickDateSpinner();
        updatePickTimeSpinner();
        // Must follow updatePickTimeSpinner: before the adapter is set, the count is 0 and the
        // index would be -1.
        setSpinnerTimeToToLast();
    }

    private void runGetTrainStationByCityTask() {
        showProgress();
        new AsyncTask<Object, Object, TaskResponseData>() {
            @Override
            protected TaskResponseData doInBackground(Object... objects) {
                // Both downloads run one after the other on the same worker thread. A failed one
                // leaves its field null, which isEmpty then reports.
                TaskResponseData taskResponseData = new TaskResponseData();
                taskResponseData.traClassificationResponse = getTrainClass();
                taskResponseData.trainStationsResponse = getTrainStationResponse();

                return taskResponseData;
            }

            @Nullable
            private TrainStationsResponse getTrainStationResponse() {
                try {
                    return WebPtxAgent.Tra.getStations(PtxTraSearchActivity.this);
                } catch (ConnectTimeoutException | JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Nullable
            private TraClassificationResponse getTrainClass() {
                try {
                    return WebPtxAgent.Tra.getTraClass(PtxTraSearchActivity.this);
                } catch (ConnectTimeoutException | JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @UiThread
            @Override
            protected void onPostExecute(TaskResponseData taskResponseData) {
                super.onPostExecute(taskResponseData);

                // Both responses must be present and hold at least one item each. Otherwise the
                // screen shows a network error and closes, so none of the spinner code below runs
                // with missing data.
                if (taskResponseData == null || taskResponseData.isEmpty()) {
                    AppUtils.showNetworkErrorToast(PtxTraSearchActivity.this);

                    finish();
                    return;
                }

                mTrainStationResponse = taskResponseData.trainStationsResponse;
                mTraClassificationResponse = taskResponseData.traClassificationResponse;

                hideProgress();
                // City adapters must be set first, because both station updates read the currently
                // selected city to build their lists.
                updateCitySpinner();
                updateArrivalStationSpinnerBySelectedCity();
                updateDepartureStationSpinnerBySelectedCity();
                updateTraClassificationSpinner();
                // Runs after the station spinners are filled so that the preselection replaces the
                // default lists.
                automaticSelectByStationId();
                enableSearchButton();
            }

            private void automaticSelectByStationId() {
                TrainStationsResponse.StationIdResult station = mTrainStationResponse.getStationById(PtxTraSearchActivity.this, mStationId);
                // No match for the id, including when no id was passed, keeps the default first
                // city and its stations.
                if (station == null) {
                    return;
                }

                String cityName = station.getCityName();
                String stationName = station.getStationName();

                int departureCityPosition = mTrainStationResponse.findCityIndex(PtxTraSearchActivity.this, cityName);
                int departureStationPosition = mTrainStationResponse.findStationIndex(departureCityPosition, stationName);

                mSpinnerDepartureCity.setSelection(departureCityPosition, false);

                // Rebuilds the departure station list right away for the newly selected city, so
                // departureStationPosition indexes the list that the spinner actually shows.
                updateDepartureStationSpinnerBySelectedCity();

                setSpinnerSelectionWithoutCallingListener(mSpinnerDepartureStation, departureStationPosition);
            }

            // Removes the listener, then posts the selection and posts the restore one step later.
            // Any selection callback queued by setSelection therefore runs while no listener is
            // attached, and the old listener returns afterwards.
            private void setSpinnerSelectionWithoutCallingListener(final Spinner spinner, final int selection) {
                //save listener first
                final AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
                //clear listener
                spinner.setOnItemSelectedListener(null);
                spinner.post(new Runnable() {
                    @Override
                    public void run() {
                        spinner.setSelection(selection,false);
                        //give listener back to spinner
                        spinner.post(new Runnable() {
                            @Override
                            public void run() {
                                //restore ItemSelectedListener
                                spinner.setOnItemSelectedListener(listener);
                            }
                        });
                    }
                });
            }

        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void enableSearchButton() {
        mBtnSearch.setEnabled(true);
    }

    /**
     * Looks up the stations of the city shown in the given spinner and returns their display names
     * in list order. Position i here matches station i of that city's list.
     */
    private String[] getStationListBySelectedCity(Spinner spinner) {
        String selectedCityName = (String) spinner.getSelectedItem();
        ArrayList<TRAStation> trainStations = mTrainStationResponse.getStationListByCityName(selectedCityName);
        String[] stations = new String[trainStations.size()];

        for (int i = 0; i < stations.length; i++) {
            stations[i] = trainStations.get(i).getStationName(this);
        }
        return stations;
    }

    private void updateArrivalStationSpinnerBySelectedCity() {
        String[] list = getStationListBySelectedCity(mSpinnerArrivalCity);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(PtxTraSearchActivity.this, android.R.layout.simple_list_item_1, list);
        mSpinnerArrivalStation.setAdapter(arrayAdapter);
    }

    private void updateDepartureStationSpinnerBySelectedCity() {
        String[] list = getStationListBySelectedCity(mSpinnerDepartureCity);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(PtxTraSearchActivity.this, android.R.layout.simple_list_item_1, list);
        mSpinnerDepartureStation.setAdapter(arrayAdapter);
    }

    /**
     * One adapter instance serves both city spinners, so departure and arrival always offer the
     * same cities in the same order.
     */
    private void updateCitySpinner() {
        String[] cityList = mTrainStationResponse.getCityList(this);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityList);
        mSpinnerDepartureCity.setAdapter(arrayAdapter);
        mSpinnerArrivalCity.setAdapter(arrayAdapter);
    }

    DatePickerDialog.OnDateSetListener onPickDateDoneListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The month comes zero-based from the dialog, the same as Calendar.MONTH, so it is
            // stored without adjustment.
            resetPickDate(year, month, day);
            updatePickDateSpinner();
        }
    };

    private void showDatePickDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(PtxTraSearchActivity.this, onPickDateDoneListener,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * The spinner only displays the one chosen date. The touch listener opens a dialog to change
     * it instead of a drop-down.
     */
    private void updatePickDateSpinner() {
        ArrayAdapter<String> arrayAdapter;
        String[] dates = {mSelectedDate};
        arrayAdapter = new ArrayAdapter<>(PtxTraSearchActivity.this, android.R.layout.simple_list_item_1, dates);
        mSpinnerDate.setAdapter(arrayAdapter);
    }

    private void getCurrentDateFormat() {
        // Syncs mCalendar with the displayed date so that the first dialog opens on today.
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        mSelectedDate = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
                .format(new Time(System.currentTimeMillis()));
    }

    private void updatePickTimeSpinner() {
        ArrayAdapter<String> arrayAdapter;
        String[] times = getResources().getStringArray(R.array.ptx_time_selected_time_list);
        arrayAdapter = new ArrayAdapter<>(PtxTraSearchActivity.this, android.R.layout.simple_list_item_1, times);
        mSpinnerTimeFrom.setAdapter(arrayAdapter);
        mSpinnerTimeTo.setAdapter(arrayAdapter);
    }

    private void setSpinnerTimeToToLast() {
        // Selects the last entry of the time list, so the default range runs from the first listed
        // time to the last.
        int countLast = mSpinnerTimeTo.getCount() - 1;
        mSpinnerTimeTo.setSelection(countLast);
    }

    private void updateTraClassificationSpinner() {
        // The spinner order must match the classification response, because
        // getSelectedCarClassification maps the chosen position back through it.
        String[] list = mTraClassificationResponse.getTrainClassListForSpinner(this);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(PtxTraSearchActivity.this, android.R.layout.simple_list_item_1, list);
        mSpinnerCarClassSelected.setAdapter(arrayAdapter);
    }

    @Override
    public void findViews() {
        mSpinnerCarClassSelected = (Spinner) findViewById(R.id.spinnerCarClassSelected);
        mSpinnerDepartureCity = (Spinner) findViewById(R.id.spinnerDepartureCity);
        mSpinnerDepartureStation = (Spinner) findViewById(R.id.spinnerDepartureStation);
        mSpinnerArrivalCity = (Spinner) findViewById(R.id.spinnerArrivalCity);
        mSpinnerArrivalStation = (Spinner) findViewById(R.id.spinnerArrivalStation);
        mSpinnerDate = (Spinner) findViewById(R.id.spinnerDate);
        mSpinnerTimeFrom = (Spinner) findViewById(R.id.spinnerTimeFrom);
        mSpinnerTimeTo = (Spinner) findViewById(R.id.spinnerTimeTo);

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
    }

    @Override
    public void setListener() {
        mSpinnerDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so the spinner's own drop-down never opens.
                // The dialog is shown only on finger-up, once per tap.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDatePickDialog();
                }
                return true;
            }
        });

        mSpinnerDepartureCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selecting another departure city replaces the station adapter, which resets the
                // station choice to that city's first station.
                updateDepartureStationSpinnerBySelectedCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpinnerArrivalCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateArrivalStationSpinnerBySelectedCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Updates the stored calendar and rebuilds the displayed text, so the dialog and the query
     * both see the new date.
     */
    private void resetPickDate(int year, int month, int day) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);

        Date selectedDate = mCalendar.getTime();
        mSelectedDate = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(selectedDate);
    }

    @Override
    public void getBundle(Bundle bundle) {
        // Without extras, mStationId stays null and no station is preselected.
        if (bundle == null) {
            return;
        }

        mStationId = bundle.getString(BUNDLE_START_STATION_ID);
    }

    /**
     * Builds the Intent that starts this screen with an optional starting station id under the key
     * read by getBundle.
     */
    public static Intent getIntentBy(Context context, String stationId) {
        Intent intent = new Intent(context, PtxTraSearchActivity.class);
        intent.putExtra(PtxTraSearchActivity.BUNDLE_START_STATION_ID, stationId);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ptx_tra_search;
    }

    /**
     * Gathers the date, class, time range and both station ids into one TrainQueryInfo, then opens
     * the list screen with it. The classification response goes along too. This relies on
     * enableSearchButton, which is called only after both responses have been stored.
     */
    public void onBtnQueryClick(View view) {
        TrainQueryInfo trainQueryInfo = new TrainQueryInfo();
        String fromTime = (String) mSpinnerTimeFrom.getSelectedItem();
        String toTime = (String) mSpinnerTimeTo.getSelectedItem();

        trainQueryInfo.setDateFormat(mSelectedDate);
        trainQueryInfo.setClassification(getSelectedCarClassification());
        trainQueryInfo.setSelectedTimeFromTo(fromTime, toTime);
        trainQueryInfo.setSelectedDepartureStationId(getSelectedStationId(mSpinnerDepartureStation));
        trainQueryInfo.setSelectedArrivalStationId(getSelectedStationId(mSpinnerArrivalStation));

        Intent intent = PtxTraListActivity.getIntentBy(PtxTraSearchActivity.this, trainQueryInfo, mTraClassificationResponse);
        startActivity(intent);
    }

    /**
     * Uses the position, not the displayed text, to look up the class id in the response that
     * filled this spinner.
     */
    private String getSelectedCarClassification() {
        int position = mSpinnerCarClassSelected.getSelectedItemPosition();
        return mTraClassificationResponse.getTrainClassIdByPosition(position);
    }

    /**
     * Turns the displayed station name back into an id by name lookup, since the station adapters
     * hold only names.
     */
    private String getSelectedStationId(Spinner spinner) {
        String stationName = (String) spinner.getSelectedItem();
        return mTrainStationResponse.getStationIdByName(stationName);
    }

    private class TaskResponseData {
        TraClassificationResponse traClassificationResponse;
        TrainStationsResponse trainStationsResponse;

        /**
         * True when either response is missing or either list is null or empty, so loading counts
         * as successful only when both lists have entries.
         */
        private boolean isEmpty() {
            return traClassificationResponse == null
                    || trainStationsResponse == null
                    || traClassificationResponse.getTrainClasses() == null
                    || traClassificationResponse.getTrainClasses().size() == 0
                    || trainStationsResponse.getData() == null
                    || trainStationsResponse.getData().size() == 0;
        }
    }
}
