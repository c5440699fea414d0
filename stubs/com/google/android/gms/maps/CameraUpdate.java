/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A move of the camera: to a new centre, or to fit bounds with a padding in pixels. */
public final class CameraUpdate {

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;
    private final LatLng mTarget;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, LatLngBounds bounds, int padding) {
        mTarget = target;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (mTarget != null) {
            return new CameraPosition(mTarget, current.zoom);
        }
        double[] sw = Projection.toWorld(mBounds.southwest), ne = Projection.toWorld(mBounds.northeast);
        double dx = ne[0] - sw[0], dy = sw[1] - ne[1];
        double fit = Math.min(Math.max(1, width - 2 * mPadding) / dx, Math.max(1, height - 2 * mPadding) / dy);
        float zoom = (float) (Math.log(fit / Projection.worldSize(0, density)) / Math.log(2));
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraPosition(Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2), zoom);
    }
}
