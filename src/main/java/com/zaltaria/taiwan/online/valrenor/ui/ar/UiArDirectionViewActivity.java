/*
 * Points an on-screen marker toward one POI passed in the launch intent, over the camera view.
 * getBundle must fill mPoiInfo before onCreate continues; otherwise the title stays unset and an
 * error toast shows. While resumed, each accelerometer or magnetometer event becomes orientation
 * angles in degrees. Each event also refreshes the cached user location, the distance text and a
 * short 3D rotation of the marker layout. Every rotation starts from the angles the previous one
 * ended at, so successive animations chain without jumps.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ar;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseCameraActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;
import com.zaltaria.taiwan.online.valrenor.utils.ar.ArHelper;
import com.zaltaria.taiwan.online.valrenor.widget.Rotate3dAnimation;

import java.util.List;

public class UiArDirectionViewActivity extends BaseCameraActivity
{
    private static final String TAG = "UiArDirectionViewActivity";
    private SensorManager mSensorManager;
    private PoiInfo mPoiInfo;

    public Location mFromLocation;
    public Location mToLocation;

    private RelativeLayout mGoldfingerFrameLayout;
    private TextView mTvCompass;
    private TextView mTvNavi;
    private TextView mTvDist;
    private ImageView mGoldfinger;


    private List<Sensor> sensors;
    private Sensor sensorGrav;
    private Sensor sensorMag;

    protected float[] gravSensorVals;
    protected float[] magSensorVals;

    private float[] RTmp = new float[9];
    private float[] Rot = new float[9];
    private float[] I = new float[9];
    private float[] grav = new float[3];
    private float[] mag = new float[3];
    private float[] results = new float[3];

    private float fromHorizontalDegree = 0;
    private float fromVerticalDegree = 0;

    /**
     * These hold the event's own values arrays, not copies, and stay null until each sensor type
     * has reported.
     */
    float[] mGravity;
    float[] mGeomagnetic;
    float Rotation[] = new float[9];
    float[] degree = new float[3];
    /**
     * The negated azimuth in whole degrees, used by updateGoldfinger.
     */
    int mCompass;
    int mBearing;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle();
        updateToLocation();
    }

    public void setTitle() {

        if(mPoiInfo != null && UtilityApi.checkStringNotEmpty(mPoiInfo.getName())) {
            setActionBarTitle(mPoiInfo.getName());
        }
    }

    /**
     * Registers this activity for the first listed accelerometer and magnetometer, then again for
     * the default sensor of each type. onPause removes every registration at once.
     */
    public void initSensor() {
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

        sensors = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) {
            sensorGrav = sensors.get(0);
        }

        sensors = mSensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensors.size() > 0) {
            sensorMag = sensors.get(0);
        }

        mSensorManager.registerListener(this, sensorGrav,
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, sensorMag,
                SensorManager.SENSOR_DELAY_NORMAL);

        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (sensors.size() > 0) {
            sensorGrav = sensors.get(0);
        }

        sensors = mSensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensors.size() > 0) {
            sensorMag = sensors.get(0);
        }

        mSensorManager.registerListener(this, accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magneticSensor,
                SensorManager.SENSOR_DELAY_NORMAL);

    }

    public void updateFromLocation() {
        mFromLocation = MyLocationManager.getCacheLastKnowLocation(this);
    }

    public void updateToLocation() {
        // Only strictly positive longitude and latitude are accepted. Zero, western or southern
        // coordinates leave mToLocation null and show the error toast.
        if(mPoiInfo != null && mPoiInfo.getLon() > 0 && mPoiInfo.getLat() > 0) {
            mToLocation = new Location("dummyprovider");
            mToLocation.setLongitude(mPoiInfo.getLon());
            mToLocation.setLatitude(mPoiInfo.getLat());
            DebugLog.debugLog(TAG, "To Lat:" + mPoiInfo.getLat());
            DebugLog.debugLog(TAG, "To Lon:"+mPoiInfo.getLon());
        }
        else {
            UtilityApi.showToast(this, R.string.msg_error);
        }
    }


    public static Intent getIntent(Context context, PoiInfo poi)
    {
        Intent intent = new Intent(context, UiArDirectionViewActivity.class);
        intent.putExtra(PoiDetailActivity.BUNDLE_POI_INFO , poi);
        return intent;
    }

    @Override public void findViews()
    {
        super.findViews();
        mGoldfingerFrameLayout = (RelativeLayout)findViewById(R.id.goldfinger_content_layout);
        mTvCompass = (TextView)findViewById(R.id.tvCompass);
        mTvNavi = (TextView)findViewById(R.id.tvNavi);
        mTvDist = (TextView)findViewById(R.id.tvDist);
        mGoldfinger = (ImageView)findViewById(R.id.goldfinger_content_image);
    }

    @Override public void setListener()
    {
        super.setListener();
    }

    @Override public void getBundle(Bundle bundle)
    {
        if(bundle == null) return;
        mPoiInfo = bundle.getParcelable(PoiDetailActivity.BUNDLE_POI_INFO);
    }

    @Override public int getLayoutResId()
    {
        return R.layout.activity_ar_direction;
    }

    /**
     * unregisterListener(this) drops all of this activity's sensor registrations, however many
     * were made in initSensor.
     */
    @Override public void onPause() {
        super.onPause();
        if(mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }


    @Override protected void onResume()
    {
        super.onResume();
        initSensor();
    }

    /**
     * Returns early when either end is missing or has a negative coordinate. A positive distance
     * is formatted by the library with two leading blank lines; zero clears the text.
     */
    public void updateDist() {

        if(mFromLocation == null || mToLocation == null) {
            return;
        }

        if (mFromLocation.getLongitude() < 0 || mFromLocation.getLatitude() < 0 ||
                mToLocation.getLongitude() < 0 || mToLocation.getLatitude() < 0) {
            return;
        }
        double dist = com.valrenor.libs.UtilityApi.calculateDistance(mFromLocation.getLatitude(), mFromLocation.getLongitude(), mToLocation.getLatitude(), mToLocation.getLongitude());
        if (dist > 0) {
            String distStr = com.valrenor.libs.UtilityApi.adjustDistaUnit(dist);
            com.valrenor.libs.UtilityApi.showDistOnTextView(mTvDist, " \n \n" + distStr);
        }
        else {
            mTvDist.setText("");
        }
    }



    public void updateGoldfinger() {

        updateFromLocation();
        updateDist();

        mBearing = ArHelper.bearing(mFromLocation, mToLocation);
        // Since mCompass is the negated azimuth, this equals azimuth minus bearing. For bearing 30
        // and azimuth 10, mCompass is -10 and deltaAngle is -30 + 10 = -20.
        int deltaAngle = -mBearing - mCompass ;
        int toDegree = deltaAngle;
        int angle = ArHelper.getElevationAngle(degree[1], degree[2]);
        // Tilt toward the target is capped at 45 degrees.
        if (angle > 45) {
            angle = 45;
        }
        // Device turned upside down: point the other way
        if(degree[2] > 90 || degree[2] < -90) {
            // Adds half a turn away from zero: a delta of -20 becomes -200, and 20 becomes 200.
            if (deltaAngle < 0) {
                toDegree = -180 + deltaAngle;
            } else {
                toDegree = 180 + deltaAngle;
            }
        }

            mGoldfingerFrameLayout.setVisibility(View.VISIBLE);
            mTvDist.setVisibility(View.VISIBLE);
            mGoldfinger.setVisibility(View.VISIBLE);

            float centerX = mGoldfingerFrameLayout.getWidth() / 2.0f;
            float centerY = mGoldfingerFrameLayout.getHeight() / 2.0f;
            final Rotate3dAnimation rotation = new Rotate3dAnimation(fromVerticalDegree, angle, fromHorizontalDegree, toDegree, centerX, centerY, 0f, Rotate3dAnimation.ROTATE_X_AXIS, true);
            // A 50 ms animation keeps up with frequent sensor events, and fillAfter leaves the
            // marker at its final angles until the next animation starts.
            rotation.setDuration(50);
            rotation.setFillAfter(true);

            mGoldfingerFrameLayout.startAnimation(rotation);
            // Saved as the start angles of the next animation, so the marker turns on from where
            // it stopped.
            fromHorizontalDegree = toDegree;
            fromVerticalDegree = angle;


            mGoldfingerFrameLayout.setVisibility(View.VISIBLE);
            mTvDist.setVisibility(View.VISIBLE);
            mGoldfinger.setVisibility(View.VISIBLE);
    }


    @Override public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mGravity = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = event.values;
        }
        // Nothing happens until both sensor types have delivered a reading; the inclination matrix
        // is not requested.
        if (mGravity != null && mGeomagnetic != null) {
            SensorManager.getRotationMatrix(Rotation, null, mGravity, mGeomagnetic);
            SensorManager.getOrientation(Rotation, degree);

            degree[0] = (float) Math.toDegrees(degree[0]);
            degree[1] = (float) Math.toDegrees(degree[1]);
            degree[2] = (float) Math.toDegrees(degree[2]);
            // The cast truncates toward zero, so an azimuth of 10.7 degrees gives -10.
            mCompass = (int) -degree[0];

            SensorManager.getOrientation(Rot, results);

            updateGoldfinger();
        }

    }
}
