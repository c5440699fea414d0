/*
 * Finds Wi-Fi hotspots near the user and lists them nearest first. findViews first builds the
 * RecyclerView and its adapter, then onCreate asks UserLocationUtils for a fix. A usable location
 * queries WifiHelper around that point, while an unavailable GPS prompts the user to open location
 * settings. A second path counts the stored rows; when there are none, it downloads the list
 * through WebManger, inserts it on a background thread and shows hotspots around fixed
 * coordinates. Both paths end in sortWifiByDistance, which fills the shared adapter.
 */
package com.zaltaria.taiwan.online.valrenor.ui.wifi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.socks.library.KLog;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.NearByWifiRecyclerViewAdapter;
import com.zaltaria.taiwan.online.valrenor.model.web.opendata.WifiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.DialogAgent;
import com.zaltaria.taiwan.online.valrenor.utils.UserLocationUtils;
import com.zaltaria.taiwan.online.valrenor.utils.WifiHelper;
import com.zaltaria.taiwan.online.valrenor.utils.okgo.JsonCallback;
import com.zaltaria.taiwan.online.valrenor.web.WebManger;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearByWifiInfoActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    private NearByWifiRecyclerViewAdapter nearByWifiRecyclerViewAdapter;

    /**
     * Kept because, inside the anonymous listener and the inner task, this names those objects,
     * not the activity.
     */
    private Activity mActivity = this;

    /**
     * Formats the insert task's log timestamps, e.g. 14:03:09.
     */
    private SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");


    @Override
    public void getBundle(Bundle saveInstanceState) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_near_by_wifi_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on findViews having created the adapter already, since a fix leads to setData on
        // it.
        setUserLocation();
    }

    @Override
    public void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Builds the adapter here so it exists before any location result reaches
        // sortWifiByDistance.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        nearByWifiRecyclerViewAdapter = new NearByWifiRecyclerViewAdapter();
        mRecyclerView.setAdapter(nearByWifiRecyclerViewAdapter);
    }

    @Override
    public void setListener() {

    }

    private void setUserLocation() {
        UserLocationUtils userLocationUtils = new UserLocationUtils(this);
        // Location states other than GPS_NOT_AVAILABLE and OK match neither branch and leave the
        // list unchanged.
        userLocationUtils.onFix().start(new UserLocationUtils.OnLocationChangedListener() {

            @Override
            public void onLocationChanged(UserLocationUtils.LocationState locationState, Location location) {

                if (locationState == UserLocationUtils.LocationState.GPS_NOT_AVAILABLE) {
                    DialogAgent.getOpenGpsDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only opens the system location settings; this listener requests no
                            // new fix itself.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }).show();
                } else if (locationState == UserLocationUtils.LocationState.OK) {
                    getNearByWifi(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /**
     * A stored-row count above zero queries those rows around fixed coordinates; a count of zero
     * starts the download in getWifiInfo instead.
     */
    private void checkDBIsExistData() {

        int count = WifiHelper.getCount(this);

        if (count > 0) {

            List<WifiInfo> list = WifiHelper.getNearByDatas(this, 24.150843, 120.651154);
            sortWifiByDistance(list, 24.150843, 120.651154);
        } else {
            getWifiInfo();
        }
    }

    private void getNearByWifi(double latitude, double longitude) {

        // Uses the instance form of the helper, unlike the static calls elsewhere in this class.
        List<WifiInfo> list = WifiHelper.getInstance(this).getNearByDatas(latitude, longitude);

        sortWifiByDistance(list, latitude, longitude);
    }

    private void sortWifiByDistance(List<WifiInfo> list, double latitude, double longitude) {
        // One-slot buffer reused for every hotspot; distanceBetween writes the distance in metres
        // to results[0].
        float results[] = new float[1];
        for (WifiInfo wifiInfo : list) {
            Location.distanceBetween(latitude, longitude, wifiInfo.getLATITUDE(), wifiInfo.getLONGITUDE(), results);
            // The distance is stored on each WifiInfo so the comparator can read it without
            // recomputing.
            wifiInfo.setDistance(results[0]);
        }


        // Sorts the list in place in ascending order, so a hotspot 120 m away comes before one 800
        // m away.
        Collections.sort(list, new Comparator<WifiInfo>() {
            @Override
            public int compare(WifiInfo wifiInfo1, WifiInfo wifiInfo2) {

                return Double.compare(wifiInfo1.getDistance(), wifiInfo2.getDistance());
            }
        });

        // Hands this same list object to the adapter.
        nearByWifiRecyclerViewAdapter.setData(list);
    }

    private void getWifiInfo() {

        WebManger.getWifiInfo(this).execute(new JsonCallback<List<WifiInfo>>() {

            @Override
            public void onStart(Request<List<WifiInfo>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<List<WifiInfo>> response) {

                List<WifiInfo> wifiLists = response.body();

                // A null or empty body stops here, so nothing is inserted and the list stays as it
                // was.
                if (wifiLists != null && wifiLists.size() > 0) {
                    // Inserting runs on a background thread; the task's result comes back on the
                    // main thread to update the adapter.
                    new WifiDataInsertTask().execute(wifiLists);
                }
            }
        });
    }

    class WifiDataInsertTask extends AsyncTask<List<WifiInfo>, Integer, List<WifiInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<WifiInfo> doInBackground(List<WifiInfo>... params) {

            KLog.i("Insert Start" + df.format(System.currentTimeMillis()));

            List<WifiInfo> list = params[0];

            // One insert per row, each logged with a timestamp.
            for (WifiInfo item : list) {
                KLog.i("Inserting" + df.format(System.currentTimeMillis()));
                WifiHelper.insert(NearByWifiInfoActivity.this, item);
            }

            KLog.i("Insert End" + df.format(System.currentTimeMillis()));

            // Once every row is in, queries around the fixed coordinates, not the user's location.
            return WifiHelper.getNearByDatas(mActivity, 24.150843, 120.651154);
        }

        @Override
        protected void onPostExecute(List<WifiInfo> wifiInfos) {
            super.onPostExecute(wifiInfos);

            KLog.i("Sort Start" + df.format(System.currentTimeMillis()));

            // onPostExecute runs on the main thread, where the adapter is updated.
            sortWifiByDistance(wifiInfos, 24.150843, 120.651154);

            KLog.i("Sort End" + df.format(System.currentTimeMillis()));
        }
    }
}
