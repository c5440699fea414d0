/*
 * Shows nearby POIs over the camera view. On creation it collects the POIs within DISTANCE_LIMIT
 * of the cached last location, nearest last. It then lays a RadarMarkerView and a transparent
 * full-screen layout over the content. While resumed, it turns smoothed accelerometer and
 * magnetometer readings into azimuth, pitch and roll in degrees, stores them in static fields and
 * asks the radar view to redraw. The static paintScreen, dataView and angle fields are shared with
 * RadarMarkerView, which reads them on every draw. onCreate therefore fills the list and calls
 * init before onResume registers the sensors that trigger redraws.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseCameraActivity;
import com.zaltaria.taiwan.online.valrenor.utils.Compatibility;
import com.zaltaria.taiwan.online.valrenor.utils.HomeQueryManager;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.PaintUtils;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;
import com.zaltaria.taiwan.online.valrenor.utils.ar.ArHelper;
import com.zaltaria.taiwan.online.valrenor.widget.DataView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UiArAroundViewActivity extends BaseCameraActivity
{
    private static final String TAG = "UiArAroundViewActivity";
    /**
     * This is a per-instance flag, so every new instance of this activity replaces the static
     * dataView and paintScreen.
     */
    boolean isInited = false;


    // DataView variables
    public static PaintUtils paintScreen;
    public static float azimuth = 0;
    public static float pitch = 0;
    public static float roll = 0;
    public static DataView dataView;
    /**
     * Compared against each POI's integer distance in adjustPoiList; a POI at exactly 2000 is
     * kept.
     */
    public static int DISTANCE_LIMIT = 2000;
    public static int DISTANCE_NEARBY_LIMIT = 1000;
    public int screenHeight;
    public int screenWidth;
    public RelativeLayout mUpperLayerLayout;
    DisplayMetrics displayMetrics;
    private SensorManager sensorMgr;
    private List<Sensor> sensors;
    private Sensor sensorGrav;
    private Sensor sensorMag;

    RadarMarkerView mRadarMarkerView;

    public static Intent getIntent(Context context) {
        return new Intent(context, UiArAroundViewActivity.class);
    }

    @Override public void getBundle(Bundle bundle)
    {

    }

    @Override public int getLayoutResId()
    {
        return R.layout.activity_ar_around;
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }



    @Override public void onSensorChanged(SensorEvent event)
    {
        // Gets the value of the sensor that has been changed
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The filtered result replaces gravSensorVals and is what the orientation is
                // computed from. A clone is passed so the filter gets its own array rather than
                // the event's.
                gravSensorVals = ArHelper.lowPass(event.values.clone(), gravSensorVals);
                grav[0] = event.values[0];
                grav[1] = event.values[1];
                grav[2] = event.values[2];
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magSensorVals = ArHelper.lowPass(event.values.clone(), magSensorVals);
                mag[0] = event.values[0];
                mag[1] = event.values[1];
                mag[2] = event.values[2];
                break;
        }

        // Orientation is only computed once both sensor types have reported at least once.
        if (gravSensorVals != null && magSensorVals != null) {

            SensorManager.getRotationMatrix(RTmp, I, gravSensorVals, magSensorVals);

            int rotation = Compatibility.getRotation(this);

            // Using minus Z as the new Y axis measures orientation along the direction the back
            // camera faces. In the natural rotation device X is kept; every other rotation uses
            // device Y as X.
            if (rotation == Surface.ROTATION_0) {
                SensorManager.remapCoordinateSystem(RTmp, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, Rot);
            } else {
                SensorManager.remapCoordinateSystem(RTmp, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z, Rot);
            }

            SensorManager.getOrientation(Rot, results);
            // Radian angles become degrees with offsets: azimuth -π/2 gives 180 - 90 = 90, so
            // azimuth spans 0 to 360 and pitch, from 0 radians, gives 90, spanning 0 to 180.
            azimuth = (float) (180 + results[0] * 180 / Math.PI); // horizontal degree
            pitch = (float) (90 + results[1] * 180 / Math.PI); // vertical front and back
            roll = (float) (results[2] * 180 / Math.PI); // vertical    left and right

            // Schedules RadarMarkerView.onDraw, which reads the static angles just written.
            mRadarMarkerView.postInvalidate();// Refresh the screen


        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mCurrentLocation = MyLocationManager.getCacheLastKnowLocation(this);

        adjustPoiList();
        init();
    }

    /**
     * Measures the display and adds the radar view, then the transparent layout above it, to the
     * existing content. The layout added last is drawn on top.
     */
    public void init() {

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        mUpperLayerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mUpperLayerLayout.setLayoutParams(fill);
        mUpperLayerLayout.setBackgroundColor(Color.TRANSPARENT);


        mRadarMarkerView = new RadarMarkerView(this, displayMetrics, mUpperLayerLayout, mPoiList);
        ViewGroup.LayoutParams radarMarkerViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addContentView(mRadarMarkerView, radarMarkerViewLayoutParams);
        this.addContentView(mUpperLayerLayout, fill);

        if (!isInited) {
            dataView = new DataView(this);
            paintScreen = new PaintUtils();
            isInited = true;
        }


    }

    /**
     * Rebuilds mPoiList in place, keeping the same list object that RadarMarkerView and DataView
     * receive. It writes each POI's distance from the cached location onto the PoiInfo returned by
     * getAllPois, passing Y as latitude and X as longitude. An empty source gives an empty list.
     */
    public void adjustPoiList() {
        int i;

        ArrayList<PoiInfo> allPois = HomeQueryManager.getAllPois();
        if(mPoiList == null) {
            mPoiList = new ArrayList<PoiInfo>();
        }
        else {
            mPoiList.clear();
        }

        mCurrentLocation = MyLocationManager.getCacheLastKnowLocation(this);
        for (i = 0 ; i < allPois.size(); i++) {
            // The distance is truncated before the check, so 2000.9 is stored as 2000 and kept,
            // while 2001.0 is dropped.
            double distance = UtilityApi.calculateDistance(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude(), allPois.get(i).getY(), allPois.get(i).getX());
            allPois.get(i).setDistance((int)distance);
            if(allPois.get(i).getDistance() <= DISTANCE_LIMIT) {
                mPoiList.add(allPois.get(i));
            }
        }
        if(mPoiList != null &&mPoiList.size() > 1) {
            sort(mPoiList);
        }
    }

    private void sort(ArrayList<PoiInfo> poiList) {

        // The parameters are declared in swapped order, so compare(a, b) returns b minus a. For a
        // = 300 and b = 800 it returns 500, placing a after b, which sorts the farthest POI first.
        Collections.sort(poiList, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo o2, PoiInfo o1)
            {
                return o1.getDistance() - o2.getDistance();
            }
        });

    }

    /**
     * Converts density-independent pixels to pixels and truncates: 10 at density 2.0 gives 20.
     */
    public int convertToPix(int p) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, p, getResources().getDisplayMetrics());
    }

    @Override public void onPause()
    {
        super.onPause();
        sensorMgr.unregisterListener(this, sensorGrav);
        sensorMgr.unregisterListener(this, sensorMag);
        sensorMgr = null;
    }

    /**
     * Takes the first sensor listed for each type. If a type is absent, its field keeps its
     * earlier value, which is null on the first resume.
     */
    @Override protected void onResume()
    {
        super.onResume();
        sensorMgr = (SensorManager)getSystemService(Context
                .SENSOR_SERVICE);

        // Register this class as a listener for the accelerometer and
        // magnetic field sensors
        sensors = sensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) {
            sensorGrav = sensors.get(0);
        }

        sensors = sensorMgr.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensors.size() > 0) {
            sensorMag = sensors.get(0);
        }

        sensorMgr.registerListener(this, sensorGrav,
                SensorManager.SENSOR_DELAY_NORMAL);
        sensorMgr.registerListener(this, sensorMag,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Allocated once and overwritten on every sensor event: the raw and remapped rotation
     * matrices, the inclination matrix and the orientation in radians.
     */
    private float[] RTmp = new float[9];
    private float[] Rot = new float[9];
    private float[] I = new float[9];
    private float[] grav = new float[3];
    private float[] mag = new float[3];
    private float[] results = new float[3];

    /**
     * Low-pass smoothed readings, null until the first event of that type arrives.
     */
    protected float[] gravSensorVals;
    protected float[] magSensorVals;

    Location mCurrentLocation = new Location("provider");
    ArrayList<PoiInfo> mPoiList;
}
