/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An icon by resource id, decoded when the map first draws it. */
public final class BitmapDescriptor {

    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    /** The decoded icon, or null when the resource is no bitmap. */
    public Bitmap getBitmap(Resources res) {
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(res, mResId);
        }
        return mBitmap;
    }
}
