/*
 * Drives UiArAroundViewActivity with Robolectric's shadow camera and sensors and reads the texts
 * its RadarMarkerView draws. Three scenic places are stored through HomeQueryManager at offsets
 * from the cached last known location. Accelerometer and magnetometer readings then aim the
 * simulated camera north and later south, and the drawn names show which places are marked. The
 * camera info and both sensors are registered before setup. A closing pause and resume counts the
 * camera previews in the frame layout.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.utils.HomeQueryManager;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.widget.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiArAroundViewActivityTest {

    /** A phone held upright, its camera looking at the horizon to the north or to the south. */
    private static final float[] GRAVITY_UPRIGHT = {0f, 9.81f, 0f};
    /**
     * Field values are in microtesla in device axes. The negative y part is the field's downward
     * dip with the phone upright. The z part lies along the camera's line of sight, which looks
     * along −z. Here it puts magnetic north ahead of the camera, and in the south case behind it.
     */
    private static final float[] FIELD_FACING_NORTH = {0f, -25f, -35f};
    private static final float[] FIELD_FACING_SOUTH = {0f, -25f, 35f};

    @Test
    public void marksThePlacesInFrontOfTheCameraAndNotThoseBehind() {
        Context app = RuntimeEnvironment.getApplication();
        // The places are laid out relative to this location, so the test does not depend on where
        // the cached fix is; it must not be null.
        Location here = MyLocationManager.getCacheLastKnowLocation(app);
        // One degree of latitude is about 111 km. So 0.0045 degrees, about 0.5 km, keeps North
        // Gate and South Hall within the 2 km limit, while 0.05 degrees, about 5.6 km, puts Far
        // Peak outside it.
        HomeQueryManager.setAllPoiInfo(app, new AllPoiInfo("{\"Success\":true,\"Data\":["
                + place("N1", "North Gate", here.getLatitude() + 0.0045, here.getLongitude()) + ","
                + place("S1", "South Hall", here.getLatitude() - 0.0045, here.getLongitude()) + ","
                + place("N2", "Far Peak", here.getLatitude() + 0.05, here.getLongitude()) + "]}"), false);
        // Camera 0 and the two sensors are registered with the shadows before the activity is
        // built, so they exist when it is created and resumed.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowSensors.addSensor(accelerometer);
        shadowSensors.addSensor(magnetometer);

        // setup runs create, start, post-create, resume and visible, so listeners registered in
        // those callbacks receive the events sent next.
        ActivityController<UiArAroundViewActivity> controller = Robolectric.buildActivity(UiArAroundViewActivity.class).setup();
        UiArAroundViewActivity activity = controller.get();
        // The gravity reading goes first, so the field reading arrives after a gravity vector has
        // already been sent.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, GRAVITY_UPRIGHT).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, FIELD_FACING_NORTH).build());

        // A place counts as marked if its name appears anywhere in the text history of one draw.
        List<String> texts = drawnTexts(activity.mRadarMarkerView);
        assertTrue(texts.toString(), texts.contains("North Gate"));
        assertFalse(texts.toString(), texts.contains("South Hall"));
        // Far Peak lies in front of the camera like North Gate, so its absence rests on distance
        // alone.
        assertFalse("beyond the 2 km limit", texts.contains("Far Peak"));

        // The low-pass filter needs a few readings to turn round.
        for (int i = 0; i < 30; i++) {
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, GRAVITY_UPRIGHT).build());
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, FIELD_FACING_SOUTH).build());
        }
        texts = drawnTexts(activity.mRadarMarkerView);
        assertTrue(texts.toString(), texts.contains("South Hall"));
        assertFalse(texts.toString(), texts.contains("North Gate"));

        // The screen turns off and on: the camera's preview is shown once, not twice.
        controller.pause().resume();
        // Counts CameraPreview children directly; a resume that added a second preview without
        // removing the first would give 2.
        int previews = 0;
        for (int i = 0; i < activity.mFrameLayout.getChildCount(); i++) {
            previews += activity.mFrameLayout.getChildAt(i) instanceof CameraPreview ? 1 : 0;
        }
        assertEquals(1, previews);
    }

    /**
     * Px takes the longitude and Py the latitude, so the arguments are put into that order. Names
     * go in unescaped and must not contain quotes.
     */
    private static String place(String pid, String name, double lat, double lon) {
        return "{\"PID\":\"" + pid + "\",\"Name\":\"" + name + "\",\"Px\":" + lon + ",\"Py\":" + lat
                + ",\"AddClass\":\"Scenic\"}";
    }

    private static List<String> drawnTexts(RadarMarkerView view) {
        // A new 720 by 1280 bitmap-backed canvas on each call, so the shadow's text history holds
        // only this draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadowCanvas = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // Collects the text of every drawText call the shadow recorded, in drawing order.
        for (int i = 0; i < shadowCanvas.getTextHistoryCount(); i++) {
            texts.add(shadowCanvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
