/*
 * Base map screen. It finds a MySupportMapFragment in the layout, installs touch callbacks on it,
 * and keeps the GoogleMap once it is delivered. mMap and isMapReady are protected and are set only
 * in onMapReady, so code using mMap should check isMapReady first.
 */
package com.zaltaria.taiwan.online.valrenor.ui.map;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.MySupportMapFragment;

public class MapActivity extends BaseActivity implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
    /**
     * Stays false until onMapReady runs, while mMap is still null.
     */
    protected boolean isMapReady = false;
    protected MySupportMapFragment mMapFragment;
    protected GoogleMap mMap;

    @Override
    public int getLayoutResId(){
        return R.layout.activity_map;
    }

    @Override
    public void getBundle(Bundle bundle){

    }

    @Override
    public void findViews() {
        mMapFragment = (MySupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
    }

    @Override
    public void setListener(){
        // Installs a listener whose three touch callbacks do nothing. mMapFragment must already
        // have been found, or this call throws a NullPointerException.
        mMapFragment.setListener(new MySupportMapFragment.OnTouchListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onTouchMove() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The flag is set together with mMap, so a true flag means the map reference is available.
        isMapReady = true;
        mMap = googleMap;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}
