/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web-Mercator projection of a camera onto a panel: the world is 256 dp wide at zoom 0 and doubles
 * with each zoom level; the camera target is the panel's centre.
 */
public final class Projection {

    private final CameraPosition mCamera;
    private final int mWidth, mHeight;
    private final float mDensity;

    Projection(CameraPosition camera, int width, int height, float density) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mDensity = density;
    }

    /** x and y of a point as fractions (0..1) of the world. */
    static double[] toWorld(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return new double[]{(p.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    static LatLng fromWorld(double x, double y) {
        double lat = 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(lat, x * 360 - 180);
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng p) {
        double size = worldSize(mCamera.zoom, mDensity);
        double[] w = toWorld(p), c = toWorld(mCamera.target);
        return new Point((int) Math.round((w[0] - c[0]) * size + mWidth / 2.0),
                (int) Math.round((w[1] - c[1]) * size + mHeight / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(mCamera.zoom, mDensity);
        double[] c = toWorld(mCamera.target);
        return fromWorld(c[0] + (point.x - mWidth / 2.0) / size, c[1] + (point.y - mHeight / 2.0) / size);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, mHeight)),
                fromScreenLocation(new Point(mWidth, 0))));
    }
}
