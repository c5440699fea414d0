/*
 * Base for map screens with a side bar. It finds five action buttons and the map fragment, sends
 * each button click to an abstract hook, and asks for the map asynchronously. When the map is
 * ready it registers this activity for marker and info-window clicks, installs a custom info
 * window, and turns off several UI extras. After that, each camera move passes the new center to
 * onMapReadyCallback when both coordinates are positive.
 */
package com.zaltaria.taiwan.online.valrenor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;

public abstract class BaseMapSideActivity extends BaseSideBarActivity implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

	protected ImageButton mBtnLocation;
	protected ImageButton mBtnSearch;
	protected ImageButton mBtnManualPositioning;
	protected ImageButton mBtnPoiIconPresentaion;
	protected ImageButton mBtnAR;
	
	protected MySupportMapFragment mMapFragment;
	protected GoogleMap mMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void findViews() {
		// The parent's views are looked up first, then this class's buttons and map fragment.
		super.findViews();
		mBtnLocation = (ImageButton) findViewById(R.id.btn_location);
		mBtnSearch = (ImageButton) findViewById(R.id.btn_search);
		mBtnManualPositioning = (ImageButton) findViewById(R.id.btn_manual_positioning);
		mBtnPoiIconPresentaion = (ImageButton) findViewById(R.id.btn_icon_presentation);
		mBtnAR = (ImageButton) findViewById(R.id.btn_ar);
		
		// The cast requires the fragment with id map in the layout to be a MySupportMapFragment.
		mMapFragment = (MySupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
	}

	@Override
	public void getBundle(Bundle data) {
	}

	@Override
	public void setListener() {
		super.setListener();
		mBtnAR.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMapARClick();
			}
		});
		
		mBtnManualPositioning.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMapManualPositioningClick();
			}
		});
		
		mBtnLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMapLocationClick();
			}
		});
		
		mBtnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMapSearchClick();
			}
		});
		
		mBtnPoiIconPresentaion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMapPoiIconPresentationClick();
			}
		});
		
		// mMapFragment is assigned only in findViews, which BaseActivity.onCreate runs before
		// setListener, so it is set by this point.
		mMapFragment.getMapAsync(this);
		// All three touch callbacks are empty, so map touches trigger nothing here.
		mMapFragment.setListener(new MySupportMapFragment.OnTouchListener() {
			
			@Override
			public void onTouchUp() {}
			
			@Override
			public void onTouchMove() {}
			
			@Override
			public void onTouchDown() {}
		});
	}

	@Override
	public void onMapReady(GoogleMap map) {
		mMap = map;
		// Marker and info-window clicks go to this activity, so subclasses must implement
		// onMarkerClick and onInfoWindowClick.
		mMap.setOnMarkerClickListener(this);
		mMap.setOnInfoWindowClickListener(this);
		mMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
		
		mMap.getUiSettings().setCompassEnabled(false);
		mMap.getUiSettings().setIndoorLevelPickerEnabled(false);
		mMap.getUiSettings().setMapToolbarEnabled(false);

		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mMap.setTrafficEnabled(false);

		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChange(CameraPosition camera) {
				final LatLng latLng = camera.target;
				// A center is skipped unless both latitude and longitude are above zero. For
				// example, 25.03, 121.56 is passed on, while 0, 0 or any point south of the
				// equator or west of Greenwich is dropped.
				if (latLng != null
						&& latLng.latitude > 0
						&& latLng.longitude > 0
						) {
					DebugLog.log(TAG, "onMapReady: lat:"+latLng.latitude+",lon:"+latLng.longitude);
					onMapReadyCallback(latLng.latitude, latLng.longitude);
				}
			}
		});
	}

	protected abstract void onMapARClick();

	protected abstract void onMapManualPositioningClick();

	protected abstract void onMapLocationClick();

	protected abstract void onMapSearchClick();

	protected abstract void onMapReadyCallback(double lat, double lon);

	protected abstract void onMapPoiIconPresentationClick();

	public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	    /**
	     * One inflated view serves every marker, so each call overwrites the text set for the
	     * previous marker.
	     */
	    private final View myContentsView;

	    public MyInfoWindowAdapter(){
	        myContentsView = getLayoutInflater().inflate(R.layout.map_infowindow_poi, null);
	    }

	    @Override
	    public View getInfoContents(Marker marker) {
	    	return myContentsView;
	    }

	    @Override
	    public View getInfoWindow(Marker marker) {

	        TextView tvTitle = ((TextView)myContentsView.findViewById(R.id.poi_name));
	        tvTitle.setText(marker.getTitle());
	        TextView tvSnippet = ((TextView)myContentsView.findViewById(R.id.dist));
	        // A null or empty snippet hides the distance line with GONE, so it takes no space.
	        // Otherwise the line is made visible again, because the shared view may still be
	        // hidden from an earlier marker.
	        if (marker.getSnippet() == null || marker.getSnippet().length() <= 0) {
	        	tvSnippet.setVisibility(View.GONE);
	        } else {
	        	tvSnippet.setText(marker.getSnippet());
	        	tvSnippet.setVisibility(View.VISIBLE);
	        }

	        return myContentsView;
	    }
	}
}
