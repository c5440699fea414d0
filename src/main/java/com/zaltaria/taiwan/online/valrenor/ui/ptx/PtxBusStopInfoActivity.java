/*
 * Shows the stops of one bus route in two directions, each in its own list, and keeps their
 * estimated arrival times current while the screen is visible. The stop list passed in the intent
 * is split by direction and sorted by stop order in adjustData, and each direction's map then lets
 * fetched arrival entries take the stop order of the matching stop. Fetching runs in an AsyncTask
 * whose result fills the two list adapters and, after the first non-empty result, builds the
 * direction tabs. A runnable posted from onResume restarts a one-second CountDownTimer until
 * onPause, updating an elapsed-seconds label and refetching every INTERVALS ticks.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.socks.library.KLog;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxBusStopInfoAdapter;
import com.zaltaria.taiwan.online.valrenor.model.data.PoiType;
import com.zaltaria.taiwan.online.valrenor.model.web.PkCode;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.BusStopInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.Datum;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.EstimatedTimeOfArrival;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PtxBusStopInfoActivity extends BaseActivity {

    private static final String TAG = "PtxBusStationActivity";

    /**
     * Intent extra keys: getIntentById writes them and getBundle reads them back, so both must use
     * the same constants. The POI key is the one from PoiDetailActivity.
     */
    public static String BUNDLE_BUS_STOP_INFO = "bundle_bus_stop_info";
    public static String BUNDLE_PK_CODE = "bundle_pk_code";

    private TextView mBusStationName, mBusCompanyName, mReciprocal;
    private FrameLayout mForwardLayout, mGoBackLayout;
    private TextView mForwardTv, mBoBackTv, mNoAvailableTv;

    /**
     * Stops of each direction sorted by getBusStopSort and filled once by adjustData.
     * checkBusDataAvailable only tests them for emptiness to choose between a list and the no-data
     * text.
     */
    private ArrayList<Datum> mGoBackDatumList = new ArrayList<>();
    private ArrayList<Datum> mForwardDatumList = new ArrayList<>();
    /**
     * Stop id to stop, per direction. onPostExecute uses them to copy each stop's sort value onto
     * the arrival entries that have the same stop id.
     */
    private Map<String, Datum> mGoBackDatumMap, mForwardDatumMap;

    private PoiInfo mPoiInfo;
    private PkCode mPkCode;
    /**
     * Selected direction, true for the forward list at tab position 0. It is set by the tab
     * listener and by the two button handlers.
     */
    private boolean mForward = true;

    private ListView mForwardListView;
    private ListView mGoBackListView;

    private TabLayout mTabLayout;

    private PtxBusStopInfoAdapter mPtxForwardListAdapter;
    private PtxBusStopInfoAdapter mPtxGoBackListAdapter;
    /**
     * Last arrival fetch started. runEstimatedTimeOfArrivalTask checks it so that a second fetch
     * is not started, and onDestroy cancels it.
     */
    private AsyncTask mEestimatedTimeOfArrivalTask;

    private HashMap<String, EstimatedTimeOfArrival> mArrivalMap;

    /**
     * Created while the activity is constructed on the main thread, so posted ticks and the timer
     * callbacks touch views on the UI thread.
     */
    private Handler mHandler = new Handler();
    private CountDownTimer mTimer;
    private ArrayList<Datum> mDatumList;
    /**
     * True only between onResume and onPause. onFinish checks it so that a timer finishing after a
     * pause does not schedule another tick.
     */
    private boolean mNeedRefresh = false;

    /**
     * Number of one-second ticks between refetches.
     */
    private final int INTERVALS = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        runEstimatedTimeOfArrivalTask();
    }

    private void initUi() {
        // Without a PkCode the route and operator text views keep their layout text.
        if (mPkCode != null) {
            mBusStationName.setText(mPkCode.getBusRouteName());
            mBusCompanyName.setText(mPkCode.getOperatorName());
        }

        // adjustData must come before any fetch result is handled, since onPostExecute reads both
        // maps.
        adjustData();
        updateListView();
    }

    /**
     * Only restyles the two switch halves and hides the list of the other direction. Showing the
     * chosen list is left to checkBusDataAvailable, which every caller runs right after this.
     */
    private void setSwitchUi(boolean forward) {
        if (forward) {
            mForwardLayout.setBackgroundResource(R.drawable.switch_left_o);
            mForwardTv.setTextColor(getResources().getColor(R.color.white));
            mGoBackLayout.setBackgroundResource(R.drawable.switch_right);
            mBoBackTv.setTextColor(getResources().getColor(R.color.text_dark));
            mGoBackListView.setVisibility(View.GONE);
        } else {
            mForwardLayout.setBackgroundResource(R.drawable.switch_left);
            mForwardTv.setTextColor(getResources().getColor(R.color.text_dark));
            mGoBackLayout.setBackgroundResource(R.drawable.switch_right_o);
            mBoBackTv.setTextColor(getResources().getColor(R.color.white));
            mForwardListView.setVisibility(View.GONE);
        }
    }

    /**
     * Call this once only. The lists are appended to and never cleared. A repeated stop id within
     * one direction adds to the list twice but keeps only the last entry in the map. The maps are
     * created even when the bundle carried no stop, since the arrival results look stops up in
     * them.
     */
    private void adjustData() {
        // adjust data direction 0 is forward, otherwise goBack
        mGoBackDatumMap = new HashMap<>();
        mForwardDatumMap = new HashMap<>();
        if (mDatumList != null && mDatumList.size() > 0) {
            for (Datum datum : mDatumList) {
                // Direction 0 is forward; any other value, not only 1, goes to the go-back side.
                if (datum.getBusGoback() == 0) {
                    mForwardDatumList.add(datum);
                    mForwardDatumMap.put(datum.getBusStopId(), datum);
                } else {
                    mGoBackDatumList.add(datum);
                    mGoBackDatumMap.put(datum.getBusStopId(), datum);
                }
            }
            sort(mForwardDatumList);
            sort(mGoBackDatumList);
        }
    }

    /**
     * Sorts in place by ascending getBusStopSort, so sort values 5, 2, 9 come out as 2, 5, 9.
     */
    private void sort(ArrayList<Datum> datumList) {
        Collections.sort(datumList, new Comparator<Datum>() {
            @Override
            public int compare(Datum o1, Datum o2) {
                return o1.getBusStopSort() - o2.getBusStopSort();
            }
        });
    }

    /**
     * Builds the two tabs in a fixed order, forward first, so that tab position 0 matches the
     * forward branch of the listener in setListener. A non-empty stop name is put into the
     * ptx_ebus_goto format string; an empty one falls back to the plain forward or go-back label.
     */
    private void initTabLayout(String firstText, String secondText) {

        TabLayout.Tab forwardTab;
        TabLayout.Tab goBackTab;

        forwardTab = mTabLayout.newTab();
        forwardTab.setText(!TextUtils.isEmpty(firstText) ? String.format(
                getString(R.string.ptx_ebus_goto), firstText) : getString(R
                .string.ptx_ebus_forward));
        goBackTab = mTabLayout.newTab();
        goBackTab.setText(!TextUtils.isEmpty(secondText) ? String.format(
                getString(R.string.ptx_ebus_goto), secondText) : getString
                (R.string.ptx_ebus_goback));

        mTabLayout.addTab(forwardTab);
        mTabLayout.addTab(goBackTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before posting so that the first onFinish keeps the loop going. The elapsed-seconds
        // counter is not reset here, so it carries on from where onPause left it.
        mNeedRefresh = true;
        mHandler.post(mUpdateRouteTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop: the posted tick and the running timer are dropped, so a quick resume
        // starts one loop only.
        mNeedRefresh = false;
        mHandler.removeCallbacks(mUpdateRouteTime);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void runEstimatedTimeOfArrivalTask() {
        // A fetch still running is left to finish, and stays the one that onDestroy cancels.
        if (mEestimatedTimeOfArrivalTask != null && mEestimatedTimeOfArrivalTask
                .getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // A new task object is built for each fetch, because an AsyncTask instance can execute
        // only once.
        mEestimatedTimeOfArrivalTask = new AsyncTask<Object,
                Object,
                ArrayList<EstimatedTimeOfArrival>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected ArrayList<EstimatedTimeOfArrival> doInBackground
                    (Object... objects) {
                try {
                    // Inter-city routes are chosen by either the POI class or the PkCode bus type.
                    // Their route id loses its last character and both directions are requested
                    // with the suffixes 1 and 2, so a route id ABC1 becomes the requests ABC1 and
                    // ABC2.
                    if (mPoiInfo.getAddClass().equals(PoiType.POI_BUS_INTER_CITY) ||
                            mPkCode.getBusType().equals(PkCode
                            .BusType.BusInterCity.getType())) {
                        String busRouteId = mPkCode.getBusRouteId()
                                .substring(0, mPkCode.getBusRouteId().length() - 1);
                        return WebPtxAgent.Bus
                                .getBusInterCityEstimatedTimeOfArrival
                                        (busRouteId + "1", busRouteId + "2");
                    } else {
                        // Other routes are fetched by city code and the full route id in one call.
                        return WebPtxAgent.Bus
                                .getBusStationEstimatedTimeOfArrival
                                        (PtxBusStopInfoActivity.this,
                                                mPkCode.getCityCode(),
                                                mPkCode.getBusRouteId());
                    }
                } catch (Exception e) {
                    // Any exception, including one from a missing PoiInfo or PkCode, ends as a
                    // null result, which onPostExecute treats like an empty one.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<EstimatedTimeOfArrival>
                                                 estimatedTimeOfArrivals) {
                super.onPostExecute(estimatedTimeOfArrivals);
                // The progress indicator is hidden on every result. A null or empty result leaves
                // the adapters and labels as they were, so the previous times stay on screen.
                hideProgress();
                if (estimatedTimeOfArrivals != null && estimatedTimeOfArrivals
                        .size() > 0) {


                    if (mArrivalMap == null) {
                        mArrivalMap = new HashMap<>();
                    } else {
                        mArrivalMap.clear();
                    }

                    ArrayList<EstimatedTimeOfArrival> forwardList = new ArrayList<>();
                    ArrayList<EstimatedTimeOfArrival> goBackList = new ArrayList<>();
                    for (EstimatedTimeOfArrival estimatedTimeOfArrival : estimatedTimeOfArrivals) {
                        // Arrival entries are split by the same direction rule as the stops. An
                        // entry whose stop id is missing from the map keeps the stop sequence it
                        // arrived with.
                        if (estimatedTimeOfArrival.getDirection() == 0) {
                            Datum datum = mForwardDatumMap.get(estimatedTimeOfArrival.getStopID());
                            if(datum != null) {
                                estimatedTimeOfArrival.setStopSequence(datum.getBusStopSort());
                            }
                            // Logs each outbound entry with its stop name, sequence and direction;
                            // the return branch below logs the same fields under its own label.
                            KLog.i("去程 - " + estimatedTimeOfArrival.getStopName().getZh_tw() + " - " + estimatedTimeOfArrival.getStopSequence() + " , " +
                            estimatedTimeOfArrival.getDirection());
                            forwardList.add(estimatedTimeOfArrival);
                        } else {
                            Datum datum = mGoBackDatumMap.get(estimatedTimeOfArrival.getStopID());
                            if(datum != null) {
                                estimatedTimeOfArrival.setStopSequence(datum.getBusStopSort());
                            }
                            KLog.i("回程 - " + estimatedTimeOfArrival.getStopName().getZh_tw() + " - " + estimatedTimeOfArrival.getStopSequence() + " , " +
                            estimatedTimeOfArrival.getDirection());
                            goBackList.add(estimatedTimeOfArrival);

                        }
                    }

                    ((PtxBusStopInfoAdapter) mForwardListView.getAdapter())
                            .setData(forwardList);
                    ((PtxBusStopInfoAdapter) mGoBackListView.getAdapter())
                            .setData(goBackList);
                    // Tabs are built only after the first non-empty result. Each label uses the
                    // last arrival entry of its direction, in stop order, as setData sorted the
                    // lists in place.
                    if (mFirst) {
                        String forwardText = "";
                        String goBackText = "";
                        if (!(forwardList.isEmpty())) {

                            // The forward tab is labelled with the stop name of the last arrival
                            // entry. The no-data check runs here only on the first result, for the
                            // currently selected direction.
                            forwardText = forwardList.get(forwardList.size() - 1)
                                    .getBusStopName(PtxBusStopInfoActivity.this, forwardList
                                            .get(forwardList.size() - 1));
                            checkBusDataAvailable(mForward);
                        }

                        if (!(goBackList.isEmpty())) {
                            goBackText = goBackList.get(goBackList.size() - 1)
                                    .getBusStopName(PtxBusStopInfoActivity
                                            .this, goBackList.get(goBackList
                                            .size() - 1));
                        }
                        initTabLayout(forwardText, goBackText);
                        mFirst = false;
                    }
                }
            }
        };

        // The task was just created, so it is PENDING here and execute runs.
        if (mEestimatedTimeOfArrivalTask.getStatus() != AsyncTask.Status
                .RUNNING) {
            mEestimatedTimeOfArrivalTask.execute();
        }
    }

    boolean mFirst = true;

    @Override
    public void onDestroy() {

        // A task that is still pending or running is cancelled with interruption before the
        // activity is torn down, so its onPostExecute does not run against destroyed views.
        if (mEestimatedTimeOfArrivalTask != null && mEestimatedTimeOfArrivalTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            mEestimatedTimeOfArrivalTask.cancel(true);
        }

        super.onDestroy();
    }

    private void updateListView() {
        // Attaches a fresh, empty adapter to each list. onPostExecute later reaches them through
        // getAdapter and casts, so both lists must hold a PtxBusStopInfoAdapter.
        mPtxForwardListAdapter = new PtxBusStopInfoAdapter(this);
        mPtxGoBackListAdapter = new PtxBusStopInfoAdapter(this);

        mForwardListView.setAdapter(mPtxForwardListAdapter);
        mGoBackListView.setAdapter(mPtxGoBackListAdapter);
    }

    /**
     * Ticks since the last refetch. It is shown in the label and reset to 0 once it reaches
     * INTERVALS.
     */
    int mSecondsSinceUpdate = 0;
    Runnable mUpdateRouteTime = new Runnable() {
        @Override
        public void run() {

            // Each run starts a one-second timer whose onFinish posts this runnable again, forming
            // a loop of about one tick per second.
            mTimer = new CountDownTimer(1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (mNeedRefresh) {
                        mHandler.post(mUpdateRouteTime);
                        // The label reads "updated N seconds ago" and is set before the increment,
                        // so it shows 0 through 19. On the twentieth finish the counter reaches
                        // 20, a refetch starts and the counter goes back to 0.
                        mReciprocal.setText("於 " + mSecondsSinceUpdate + " 秒前更新");
                        mSecondsSinceUpdate++;
                        if (mSecondsSinceUpdate >= INTERVALS) {
                            DebugLog.debugLog(TAG, "重撈到站時間去更新List:" + mSecondsSinceUpdate);
                            // If the previous fetch is still running, this returns without
                            // starting another, yet the counter below still resets.
                            runEstimatedTimeOfArrivalTask();
                            mSecondsSinceUpdate = 0;
                        }
                    }
                }
            }.start();
        }
    };

    @Override
    public void findViews() {
        // Binds every view the other methods use; mProgressBar is a field declared in
        // BaseActivity.
        mBusStationName = (TextView) findViewById(R.id.tv_bus_station);
        mBusCompanyName = (TextView) findViewById(R.id.tv_bus_company);
        mForwardListView = (ListView) findViewById(R.id.listView_forward);
        mGoBackListView = (ListView) findViewById(R.id.listView_goBack);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mReciprocal = (TextView) findViewById(R.id.tv_reciprocal);
        mForwardLayout = (FrameLayout) findViewById(R.id.layout_forward);
        mForwardTv = (TextView) findViewById(R.id.tv_forward);
        mGoBackLayout = (FrameLayout) findViewById(R.id.layout_goback);
        mBoBackTv = (TextView) findViewById(R.id.tv_goback);
        mNoAvailableTv = (TextView) findViewById(R.id.tv_no_available);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    public void setListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the forward tab because initTabLayout adds it first.
                if (tab.getPosition() == 0) {
                    mForward = true;
                    setSwitchUi(mForward);
                    checkBusDataAvailable(mForward);
                } else {
                    mForward = false;
                    setSwitchUi(mForward);
                    checkBusDataAvailable(mForward);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {
        // With no bundle, every field stays null. The stop list is also absent whenever
        // getIntentById had no stops to send, and adjustData then leaves both directions empty.
        if (bundle == null) {
            return;
        }
        mPoiInfo = bundle.getParcelable(PoiDetailActivity.BUNDLE_POI_INFO);
        mPkCode = bundle.getParcelable(BUNDLE_PK_CODE);
        mDatumList = bundle.getParcelableArrayList(BUNDLE_BUS_STOP_INFO);
    }

    public static Intent getIntentById(Context context, PoiInfo poiInfo, PkCode pkCode,
                                       BusStopInfo busStopInfo) {
        // The stop list is copied into an ArrayList for putParcelableArrayListExtra and is left
        // out when it is null or empty.
        Intent intent = new Intent(context, PtxBusStopInfoActivity.class);
        intent.putExtra(PoiDetailActivity.BUNDLE_POI_INFO, poiInfo);
        intent.putExtra(BUNDLE_PK_CODE, pkCode);
        if (busStopInfo != null && busStopInfo.getData() != null && busStopInfo.getData()
                .size() > 0) {
            ArrayList<Datum> datumList = new ArrayList<Datum>(busStopInfo.getData());
            intent.putParcelableArrayListExtra(BUNDLE_BUS_STOP_INFO, datumList);
        }
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_px_bus_stop_info;
    }

    /**
     * Does the same as selecting a tab, but the tab selection itself is not changed.
     */
    public void onBtnForwardClick(View view) {
        mForward = true;
        setSwitchUi(mForward);
        checkBusDataAvailable(mForward);
    }

    public void onBtnGoBackClick(View view) {
        mForward = false;
        setSwitchUi(mForward);
        checkBusDataAvailable(mForward);
    }

    /**
     * Decides visibility from the bundle's stop lists, not from arrival data. With no stops in the
     * chosen direction, its list is hidden and the no-data text shown, while the other list is
     * left as it is. Otherwise the chosen list is shown and both the other list and the text are
     * hidden.
     */
    private void checkBusDataAvailable(boolean forward) {
        if (forward) {
            if (mForwardDatumList.isEmpty()) {
                mForwardListView.setVisibility(View.GONE);
                mNoAvailableTv.setVisibility(View.VISIBLE);
            } else {
                mForwardListView.setVisibility(View.VISIBLE);
                mGoBackListView.setVisibility(View.GONE);
                mNoAvailableTv.setVisibility(View.GONE);
            }
        } else {
            if (mGoBackDatumList.isEmpty()) {
                mGoBackListView.setVisibility(View.GONE);
                mNoAvailableTv.setVisibility(View.VISIBLE);
            } else {
                mGoBackListView.setVisibility(View.VISIBLE);
                mForwardListView.setVisibility(View.GONE);
                mNoAvailableTv.setVisibility(View.GONE);
            }
        }
    }
}
