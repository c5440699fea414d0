/*
 * Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here
 * serves. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

/**
 * The map's view: a light background with each marker's icon (its bottom centre on the point) and
 * the info window above the marker that has one. A tap hits the info window, then a marker; a drag
 * pans the camera.
 */
final class MapPanel extends View {

    private GoogleMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSlop;
    private final Rect mInfoRect = new Rect();
    private float mLastX, mLastY, mDownX, mDownY;
    private boolean mDragging;

    MapPanel(Context context) {
        super(context);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setMap(GoogleMap map) {
        mMap = map;
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMap.reportFirstCamera();
    }

    private Rect iconRect(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
        int w = icon == null ? (int) (16 * density()) : icon.getWidth();
        int h = icon == null ? w : icon.getHeight();
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDF1E6);
        Projection projection = mMap.getProjection();
        for (Marker marker : mMap.mMarkers) {
            Rect r = iconRect(marker, projection);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, r.left, r.top, null);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, mPaint);
            }
        }
        mInfoRect.setEmpty();
        View info = mMap.mInfoView;
        if (mMap.mInfoMarker != null && info != null) {
            info.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            info.layout(0, 0, info.getMeasuredWidth(), info.getMeasuredHeight());
            Rect r = iconRect(mMap.mInfoMarker, projection);
            int left = r.centerX() - info.getMeasuredWidth() / 2;
            int top = r.top - info.getMeasuredHeight();
            mInfoRect.set(left, top, left + info.getMeasuredWidth(), r.top);
            canvas.save();
            canvas.translate(left, top);
            info.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(x - mDownX) > mSlop || Math.abs(y - mDownY) > mSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    Point centre = new Point(Math.round(getWidth() / 2f + mLastX - x), Math.round(getHeight() / 2f + mLastY - y));
                    mMap.setCamera(new CameraPosition(
                            mMap.getProjection().fromScreenLocation(centre), mMap.getCameraPosition().zoom));
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.postCameraChange();
                } else {
                    onTap((int) x, (int) y);
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(int x, int y) {
        if (mMap.mInfoMarker != null && mInfoRect.contains(x, y)) {
            if (mMap.mInfoWindowClickListener != null) {
                mMap.mInfoWindowClickListener.onInfoWindowClick(mMap.mInfoMarker);
            }
            return;
        }
        Projection projection = mMap.getProjection();
        for (int i = mMap.mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.mMarkers.get(i);
            if (iconRect(marker, projection).contains(x, y)) {
                if (mMap.mMarkerClickListener == null || !mMap.mMarkerClickListener.onMarkerClick(marker)) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 0, null);
                    marker.showInfoWindow();
                }
                return;
            }
        }
        mMap.mInfoMarker = null;
        mMap.mInfoView = null;
        invalidate();
    }
}
