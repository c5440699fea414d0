package com.zaltaria.taiwan.online.valrenor.widget;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.ar.UiArAroundViewActivity;
import com.zaltaria.taiwan.online.valrenor.utils.Camera;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.PaintUtils;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;
import com.zaltaria.taiwan.online.valrenor.utils.ar.ArHelper;

import java.util.ArrayList;

/**
 * The AR overlay: a marker with name and distance for each place in front of the camera, placed
 * by its bearing from the current location against the heading, and a radar of all places.
 */
public class DataView {

    private static final int COLOR_NEARBY = Color.rgb(232, 73, 29);
    private static final int COLOR_FAR = Color.rgb(30, 111, 184);

    private final Context mContext;
    private boolean mInited = false;
    private Camera mCamera;
    private float mDensity;
    private ArrayList<PoiInfo> mPois;

    public DataView(Context context) {
        mContext = context;
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * The frustum takes the default view angle across the given width. The list is kept, not
     * copied, and is expected farthest first, so nearer markers are drawn over farther ones.
     */
    public void init(int width, int height, android.hardware.Camera camera, DisplayMetrics dm,
            RelativeLayout upperLayer, ArrayList<PoiInfo> pois) {
        mCamera = new Camera(width, height);
        mCamera.setViewAngle(Camera.DEFAULT_VIEW_ANGLE);
        mDensity = dm.density;
        mPois = pois;
        mInited = true;
    }

    /**
     * @param azimuth the heading of the camera in degrees, 0 to 360
     * @param pitch   90 when the camera looks at the horizon, more when it looks up
     */
    public void draw(DataView dataView, PaintUtils screen, float azimuth, float pitch, float roll) {
        Location here = MyLocationManager.getCacheLastKnowLocation(mContext);
        float horizonY = screen.getHeight() / 2f + screen.getScreenOffsetY(mCamera, pitch - 90);

        drawRadar(screen, here, azimuth);
        screen.setFontSize(14 * mDensity);
        for (PoiInfo poi : mPois) {
            double offset = relativeBearing(here, poi, azimuth);
            // Places behind the camera have no point on the screen.
            if (Math.abs(offset) >= 90) {
                continue;
            }
            float x = screen.getScreenX(mCamera, offset);
            if (x < 0 || x > screen.getWidth()) {
                continue;
            }
            // Near places sit low on the screen, far ones close to the horizon.
            float y = horizonY + screen.getHeight() / 2f * UtilityApi.adjustArDistUnit(poi.getDistance()) / 1100f;
            screen.setColor(poi.getDistance() <= UiArAroundViewActivity.DISTANCE_NEARBY_LIMIT ? COLOR_NEARBY : COLOR_FAR);
            screen.setFill(true);
            screen.paintCircle(x, y, 8 * mDensity);
            screen.setColor(Color.WHITE);
            screen.paintText(x, y - 14 * mDensity, poi.getName());
            screen.paintText(x, y + 24 * mDensity, UtilityApi.adjustDistaUnit2(poi.getDistance()));
        }
    }

    /**
     * A circle in the top left corner for DISTANCE_LIMIT around the location, with the heading
     * up and a dot for each place.
     */
    private void drawRadar(PaintUtils screen, Location here, float heading) {
        float radius = 50 * mDensity;
        float cx = radius + 10 * mDensity;
        float cy = cx;
        screen.setColor(Color.argb(96, 0, 0, 0));
        screen.setFill(true);
        screen.paintCircle(cx, cy, radius);
        screen.setColor(Color.WHITE);
        screen.setFill(false);
        screen.paintCircle(cx, cy, radius);
        screen.paintLine(cx, cy, cx, cy - radius);
        screen.setFill(true);
        for (PoiInfo poi : mPois) {
            double angle = Math.toRadians(relativeBearing(here, poi, heading));
            float r = radius * Math.min(1f, poi.getDistance() / (float) UiArAroundViewActivity.DISTANCE_LIMIT);
            screen.setColor(poi.getDistance() <= UiArAroundViewActivity.DISTANCE_NEARBY_LIMIT ? COLOR_NEARBY : COLOR_FAR);
            screen.paintCircle(cx + r * (float) Math.sin(angle), cy - r * (float) Math.cos(angle), 2 * mDensity);
        }
    }

    /**
     * Degrees from the heading to the place, clockwise, in -180..180.
     */
    private static double relativeBearing(Location here, PoiInfo poi, float heading) {
        Location there = new Location("poi");
        there.setLatitude(poi.getLat());
        there.setLongitude(poi.getLon());
        double offset = (ArHelper.bearing(here, there) - heading) % 360;
        if (offset > 180) {
            offset -= 360;
        } else if (offset < -180) {
            offset += 360;
        }
        return offset;
    }
}
