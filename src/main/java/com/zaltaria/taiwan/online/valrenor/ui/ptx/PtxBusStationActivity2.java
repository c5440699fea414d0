/*
 * Shows one bus stop's name and an expandable list of the routes serving it, and opens a
 * stop-detail screen when a route row is tapped. The PoiInfo arrives in the intent under
 * PoiDetailActivity.BUNDLE_POI_INFO: getBundle stores it and onCreate hands it to the adapter.
 * findViews builds the list and adapter, and setListener attaches tap handling to that adapter. A
 * child tap starts a background lookup whose successful result is passed on to
 * PtxBusStopInfoActivity; a failure shows an error toast.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxBusStationExpandableRecyclerViewAdapter;
import com.zaltaria.taiwan.online.valrenor.model.web.PkCode;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.BusStopInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 公車站 - 可顯示站牌名稱與公車路線
 */
public class PtxBusStationActivity2 extends BaseActivity {
    // views
    private TextView mBusStationName;
    /**
     * Holds the wrapped adapter from the expandable item manager, not the raw adapter.
     */
    private RecyclerView recyclerView;
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    /**
     * Created in initRecyclerView, so setListener and onCreate need findViews to have run first.
     */
    private PtxBusStationExpandableRecyclerViewAdapter ptxBusStationExpandableRecyclerViewAdapter;

    // data
    private PoiInfo mPoiInfo;
    /**
     * The single lookup in flight, kept so that repeated taps can be ignored and onDestroy can
     * cancel it.
     */
    private AsyncTask mPtxBusStopInfoDataTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPoiInfo and the adapter are assigned only in getBundle and findViews, so this relies on
        // both having run inside super.onCreate. Without a PoiInfo, the title and list stay empty.
        if (mPoiInfo != null) {
            mBusStationName.setText(mPoiInfo.getName());
            ptxBusStationExpandableRecyclerViewAdapter.setData(mPoiInfo);
        }
    }

    @Override
    public void findViews() {
        mBusStationName = (TextView)findViewById(R.id.tv_bus_station);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is created here, so any use of it must come after this call.
        initRecyclerView();
    }

    private void initRecyclerView(){
        // Passing null restores no previously saved expand or collapse state.
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        // keep only one group expanded at a time
        recyclerViewExpandableItemManager.setOnGroupExpandListener(new RecyclerViewExpandableItemManager.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
                // With groups 0, 1 and 2 where 0 and 2 are open, expanding 1 collapses 0 and 2.
                for (int i = 0; i < recyclerViewExpandableItemManager.getGroupCount(); i++) {
                    if (groupPosition != i && recyclerViewExpandableItemManager.isGroupExpanded(i)) {
                        recyclerViewExpandableItemManager.collapseGroup(i);
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ptxBusStationExpandableRecyclerViewAdapter = new PtxBusStationExpandableRecyclerViewAdapter();

        // The manager's wrapped adapter must be the one set on the RecyclerView, because it maps
        // flat positions to groups and children.
        recyclerView.setAdapter(recyclerViewExpandableItemManager.createWrappedAdapter(ptxBusStationExpandableRecyclerViewAdapter));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Attached only after the layout manager and adapter are set.
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void setListener() {
        ptxBusStationExpandableRecyclerViewAdapter.setOnExpandableItemClickListener(new PtxBusStationExpandableRecyclerViewAdapter.OnExpandableItemClickListener() {
            @Override
            public void onGroupItemClick(PtxBusStationExpandableRecyclerViewAdapter.BusType busType) {
                // Only the Decker group reacts to a group tap, opening a fixed timetable page in
                // the in-app browser; taps on other groups do nothing.
                switch (busType) {
                    case Decker:
                        startActivity(BrowserActivity.getIntentByUrl(PtxBusStationActivity2.this, "https://www.taipeisightseeing.com.tw/home/timetable/"));
                        break;
                }
            }

            @Override
            public void onChildItemClick(PtxBusStationExpandableRecyclerViewAdapter.BusType busType, PkCode pkCode) {
                // Child rows carry the PkCode that identifies the route to look up.
                runPtxBusStopInfoDataTask(busType, pkCode);
            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {
        // A null bundle leaves mPoiInfo null, so onCreate skips filling the screen.
        if (bundle == null) return;
        mPoiInfo = bundle.getParcelable(PoiDetailActivity.BUNDLE_POI_INFO);
    }

    public static Intent getIntentById(Context context, PoiInfo poiInfo) {
        Intent intent = new Intent(context, PtxBusStationActivity2.class);
        // Uses the same key that getBundle reads back.
        intent.putExtra(PoiDetailActivity.BUNDLE_POI_INFO, poiInfo);
        return intent;
    }

    private void runPtxBusStopInfoDataTask(PtxBusStationExpandableRecyclerViewAdapter.BusType busType, PkCode pkCode) {
        // A tap while a lookup is still running is ignored, so only one stop screen opens.
        if (mPtxBusStopInfoDataTask != null && mPtxBusStopInfoDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // A fresh AsyncTask is built for each tap, because an AsyncTask instance can be executed
        // only once.
        mPtxBusStopInfoDataTask = new AsyncTask<Object, Object, BusStopInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Paired with hideProgress in onPostExecute.
                showProgress();
            }

            @Override
            protected BusStopInfo doInBackground(Object... params) {
                try {
                    if (busType == PtxBusStationExpandableRecyclerViewAdapter.BusType.InterCity) {
                        // intercity routes: query both directions (route id ending in 1 and 2) and merge
                        BusStopInfo allBusStopInfo = new BusStopInfo();
                        if (UtilityApi.checkStringNotEmpty(pkCode.getBusRouteId())) {
                            // Drops the last character of the route id; for example, "12345"
                            // becomes "1234", and "12341" and "12342" are then requested.
                            String busRouteIdStart = pkCode.getBusRouteId().substring(0, pkCode.getBusRouteId().length() - 1);
                            BusStopInfo resultUpDirection = WebPtxAgent.Bus.getBusStopInfo(busRouteIdStart + "1", "InterCity");
                            BusStopInfo resultDownDirection = WebPtxAgent.Bus.getBusStopInfo(busRouteIdStart + "2", "InterCity");
                            if (resultUpDirection != null && resultUpDirection.getSuccess() && resultUpDirection.getData() != null && resultUpDirection.getData().size() > 0) {
                                // The up direction is used first, provided it succeeded and has
                                // data.
                                allBusStopInfo = resultUpDirection;
                            }
                            if (resultDownDirection != null && resultDownDirection.getSuccess() && resultDownDirection.getData() != null && resultDownDirection.getData().size() > 0) {
                                if (allBusStopInfo != null && allBusStopInfo.getSuccess() && allBusStopInfo.getData() != null && allBusStopInfo.getData().size() > 0) {
                                    // Down-direction stops are appended to the up-direction
                                    // result's own list, so the merged list lists up-direction
                                    // stops first.
                                    allBusStopInfo.getData().addAll(resultDownDirection.getData());
                                } else {
                                    allBusStopInfo = resultDownDirection;
                                }
                            }
                        }
                        // If neither direction has data, an empty BusStopInfo is returned rather
                        // than null.
                        return allBusStopInfo;
                    } else {
                        // Other bus types use the route id as given, scoped by its city code.
                        return WebPtxAgent.Bus.getBusStopInfo(pkCode.getBusRouteId(), pkCode.getCityCode());
                    }
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
                // A connect timeout gets to this point, so onPostExecute shows the error toast.
                return null;
            }

            @Override
            protected void onPostExecute(BusStopInfo busStopInfo) {
                super.onPostExecute(busStopInfo);
                hideProgress();
                // Boolean.TRUE.equals treats a null success flag as failure.
                if (busStopInfo != null && Boolean.TRUE.equals(busStopInfo.getSuccess())) {
                    // Hands over the POI, the tapped route and the fetched stops together.
                    startActivity(PtxBusStopInfoActivity.getIntentById(PtxBusStationActivity2.this, mPoiInfo, pkCode, busStopInfo));
                } else {
                    UtilityApi.showToast(PtxBusStationActivity2.this, R.string.msg_error);
                }
            }
        };
        if (mPtxBusStopInfoDataTask.getStatus() != AsyncTask.Status.RUNNING) {
            mPtxBusStopInfoDataTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        if (mPtxBusStopInfoDataTask != null && mPtxBusStopInfoDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the network call, and a cancelled task does not run
            // onPostExecute, so no screen is started after this activity is gone.
            mPtxBusStopInfoDataTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ptx_bus_station2;
    }
}
