/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose view is the map panel. The layout's map:cameraTargetLat, map:cameraTargetLng and
 * map:cameraZoom give the first camera.
 */
public class SupportMapFragment extends Fragment {

    private float mLat, mLng, mZoom = 2;
    private GoogleMap mMap;
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("cameraTargetLat".equals(name)) {
                mLat = attrs.getAttributeFloatValue(i, 0);
            } else if ("cameraTargetLng".equals(name)) {
                mLng = attrs.getAttributeFloatValue(i, 0);
            } else if ("cameraZoom".equals(name)) {
                mZoom = attrs.getAttributeFloatValue(i, mZoom);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapPanel panel = new MapPanel(inflater.getContext());
        mMap = new GoogleMap(panel, new CameraPosition(new LatLng(mLat, mLng), mZoom));
        for (OnMapReadyCallback callback : mPending) {
            getMapAsync(callback);
        }
        mPending.clear();
        return panel;
    }

    /** Calls back on the main looper once the map exists. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (mMap == null) {
            mPending.add(callback);
            return;
        }
        final GoogleMap map = mMap;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
