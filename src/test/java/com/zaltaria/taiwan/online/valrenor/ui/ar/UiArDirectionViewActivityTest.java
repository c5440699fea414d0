/*
 * Tests UiArDirectionViewActivity, which is opened with a PoiInfo through its getIntent factory.
 * Shadow camera 0, an accelerometer and a magnetometer are registered in setUp before any activity
 * is built. Readings are then sent through read, gravity first. The pointer's direction is taken
 * from the end state of its current animation. A second test opens a place at coordinates 0, 0 and
 * expects the error toast.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiArDirectionViewActivityTest {

    /** A phone lying flat, its top towards the north or towards the east. */
    private static final float[] GRAVITY_FLAT = {0f, 0f, 9.81f};
    /**
     * With the phone flat, z points up and the horizontal field lies in the screen plane. +y puts
     * magnetic north at the phone's top. −x puts it to the left, which is where north lies when
     * the top points east; the negative z part is the downward dip.
     */
    private static final float[] FIELD_TOP_NORTH = {0f, 25f, -35f};
    private static final float[] FIELD_TOP_EAST = {-25f, 0f, -35f};

    private Context app;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    @Test
    public void showsTheDistanceAndTurnsThePointerTowardsThePlace() {
        Location here = MyLocationManager.getCacheLastKnowLocation(app);
        // About 1.5 km due east.
        PoiInfo place = PoiInfo.getPoiInfo("{\"PID\":\"E1\",\"Name\":\"East Temple\",\"Px\":"
                + (here.getLongitude() + 0.0149) + ",\"Py\":" + here.getLatitude() + ",\"AddClass\":\"Scenic\"}");
        UiArDirectionViewActivity activity = Robolectric.buildActivity(UiArDirectionViewActivity.class,
                UiArDirectionViewActivity.getIntent(app, place)).setup().get();
        // The action bar title is the place's name, carried in by the intent.
        assertEquals("East Temple", activity.getSupportActionBar().getTitle());

        // Top to the north: the place, due east, is to the right, so the pointer's tip should end
        // at (1, 0) on screen.
        read(FIELD_TOP_NORTH);
        // 0.0149 degrees of longitude is 1.5 km only near latitude 25° (0.0149 × 111.3 km × cos
        // 25° ≈ 1.50 km), so this check relies on the cached location lying there. The text may
        // carry a prefix before the distance.
        assertTrue(((TextView) activity.findViewById(R.id.tvDist)).getText().toString().endsWith("1.5km"));
        View pointer = activity.findViewById(R.id.goldfinger_content_layout);
        assertPointsTo(pointer, 1, 0);

        // Top to the east: the place is straight ahead, so the tip stays pointing up, (0, −1) in
        // screen coordinates.
        read(FIELD_TOP_EAST);
        assertPointsTo(pointer, 0, -1);
    }

    @Test
    public void aPlaceWithoutLocationToastsTheError() {
        // Both coordinates are 0. The test expects this to be treated as a place without a
        // location, answered during setup by the msg_error toast.
        PoiInfo place = PoiInfo.getPoiInfo("{\"PID\":\"X\",\"Name\":\"Nowhere\",\"Px\":0,\"Py\":0}");
        Robolectric.buildActivity(UiArDirectionViewActivity.class, UiArDirectionViewActivity.getIntent(app, place)).setup();
        assertEquals(app.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast());
    }

    private void read(float[] field) {
        // Gravity is sent before each field reading, so every field value is paired with a
        // flat-phone gravity.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, GRAVITY_FLAT).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field).build());
    }

    /** Where the pointer's tip, drawn upwards, ends up once its animation is done (screen y is down). */
    private static void assertPointsTo(View pointer, float x, float y) {
        // getAnimation returns the animation set on the view, here the turn started by the latest
        // reading; if none was started, the next line throws.
        Animation animation = pointer.getAnimation();
        // initialize must come before getTransformation, with the view's size, so that a pivot
        // given relative to the view can be placed.
        animation.initialize(pointer.getWidth(), pointer.getHeight(), 0, 0);
        long now = AnimationUtils.currentAnimationTimeMillis();
        // An animation whose start time is not yet set takes it from its first getTransformation
        // call, so this call fixes the start at now and the next one, at now plus the duration,
        // lands at the end.
        animation.getTransformation(now, new Transformation());
        Transformation transformation = new Transformation();
        animation.getTransformation(now + animation.getDuration(), transformation);
        // The tip starts as an upward unit vector. mapVectors ignores translation, so only the
        // rotation moves it; a 90° clockwise turn, for example, maps (0, −1) to (1, 0).
        float[] tip = {0f, -1f};
        transformation.getMatrix().mapVectors(tip);
        // A tolerance of 0.05 on a unit vector allows an error of about 3° in the final angle.
        assertEquals(x, tip[0], 0.05);
        assertEquals(y, tip[1], 0.05);
    }
}
