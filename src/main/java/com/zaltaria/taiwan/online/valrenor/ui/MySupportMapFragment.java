/*
 * Wraps the Google Maps fragment's view in a FrameLayout so touches on the map can be reported to
 * one optional listener while still reaching the map. onCreateView returns the wrapper as the
 * fragment's root, but getView hands back the unwrapped map view. TouchableWrapper reports each
 * down and up, and reports movement only once the finger has strayed beyond a fixed distance from
 * where it went down.
 */
package com.zaltaria.taiwan.online.valrenor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class MySupportMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        void onTouchUp();

        void onTouchDown();

        void onTouchMove();
    }

    static String TAG = "MySupportMapFragment";
    public View mOriginalContentView;
    public TouchableWrapper mTouchView;
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept so getView can return the map's own view instead of the wrapper.
        mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);

        mTouchView = new TouchableWrapper(getActivity());
        mTouchView.addView(mOriginalContentView);
        return mTouchView;
    }

    @Override
    public View getView() {
        return mOriginalContentView;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {
        /**
         * Threshold in the pixel coordinates of MotionEvent, applied to each axis separately.
         */
        private static final float MOVE_DISTANCE = 60.0f;
        private float downX = 0.0f, downY = 0.0f, moveX = 0.0f, moveY = 0.0f;

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only down, up and move are inspected; every event, matched or not, continues to the
            // map below.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mListener != null) mListener.onTouchDown();
                    downX = event.getX();
                    downY = event.getY();
                    break;

                case MotionEvent.ACTION_UP: {
                    if (mListener != null) mListener.onTouchUp();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    moveX = event.getX();
                    moveY = event.getY();
                    float xMoveDistance = Math.abs(moveX - downX);
                    float yMoveDistance = Math.abs(moveY - downY);
                    // Either axis suffices: down at (100, 100) and a move to (150, 170) gives 50
                    // and 70, and 70 > 60 fires onTouchMove; it fires again on every later move
                    // still past the threshold.
                    if (xMoveDistance > MOVE_DISTANCE || yMoveDistance > MOVE_DISTANCE) {
                        if (mListener != null) mListener.onTouchMove();
                    }
                    break;
                }
            }
            return super.dispatchTouchEvent(event);
        }
    }

}
