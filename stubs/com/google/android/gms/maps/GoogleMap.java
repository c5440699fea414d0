/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map of one panel: its markers, its camera and its listeners. Camera changes are told on the main looper. */
public final class GoogleMap implements Marker.Host {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MapPanel mPanel;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> mMarkers = new ArrayList<>();
    Marker mInfoMarker;
    View mInfoView;
    private CameraPosition mCamera;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled;
    private boolean mFirstReported;
    OnMarkerClickListener mMarkerClickListener;
    OnInfoWindowClickListener mInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnCameraChangeListener mCameraChangeListener;

    GoogleMap(MapPanel panel, CameraPosition start) {
        mPanel = panel;
        mCamera = start;
        panel.setMap(this);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
        reportFirstCamera();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Only stored; the drawing here ignores it, unlike the library, which changes the map's tiles.
     */
    public void setMapType(int type) {
        mMapType = type;
    }

    /**
     * Only stored; no traffic layer is drawn, unlike the library.
     */
    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void clear() {
        mMarkers.clear();
        mInfoMarker = null;
        mInfoView = null;
        mPanel.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mPanel.invalidate();
        return marker;
    }

    /** Shows the adapter's view for the marker (getInfoWindow, else getInfoContents) above it. */
    @Override
    public void showInfoWindow(Marker marker) {
        // With no adapter, or null from both calls, no window shows here, whereas the library
        // shows its default window with title and snippet.
        mInfoMarker = marker;
        mInfoView = null;
        if (mInfoWindowAdapter != null) {
            mInfoView = mInfoWindowAdapter.getInfoWindow(marker);
            if (mInfoView == null) {
                mInfoView = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        mPanel.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mPanel.getWidth(), mPanel.getHeight(), mPanel.density());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCamera, mPanel.getWidth(), mPanel.getHeight(), mPanel.density()));
        postCameraChange();
    }

    /** Moves on the next turn of the main looper, tells the listener, then the callback. */
    public void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
        // durationMs is ignored: the camera jumps on the next looper turn rather than animating as
        // in the library, and onCancel is never called.
        mHandler.post(() -> {
            setCamera(update.apply(mCamera, mPanel.getWidth(), mPanel.getHeight(), mPanel.density()));
            tellCameraChange();
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    void setCamera(CameraPosition camera) {
        mCamera = camera;
        mPanel.invalidate();
    }

    void postCameraChange() {
        mHandler.post(this::tellCameraChange);
    }

    private void tellCameraChange() {
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCamera);
        }
    }

    /** The first position is told once the panel has a size and a listener is there. */
    void reportFirstCamera() {
        if (!mFirstReported && mCameraChangeListener != null && mPanel.getWidth() > 0) {
            mFirstReported = true;
            postCameraChange();
        }
    }
}
