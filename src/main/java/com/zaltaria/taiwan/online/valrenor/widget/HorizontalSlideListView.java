/*
 * Lets mostly horizontal drags inside a scrolling list reach its child views. Each down event
 * resets per-axis sums of absolute movement and each move adds to them. Once the horizontal sum
 * leads the vertical by more than 10 pixels, the list declines to intercept, and every other case
 * falls back to ListView's own rule.
 */
package com.zaltaria.taiwan.online.valrenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HorizontalSlideListView extends ListView {
    // --------------------------------------------------
    // static variables & const variables
    // --------------------------------------------------
    private static String TAG = HorizontalSlideListView.class.getSimpleName();

    // --------------------------------------------------
    // member variables
    // --------------------------------------------------
    private float mDX, mLX, mDY, mLY;
    int mLastAct = -1;
    /**
     * Set once a gesture is judged horizontal, and cleared by any event that reaches the end of
     * onInterceptTouchEvent.
     */
    boolean mIntercept = false;

    public HorizontalSlideListView(Context context) {
        super(context);
    }

    public HorizontalSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDX = mDY = 0.0f;
                mLX = ev.getX();
                mLY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float ex = ev.getX(), ey = ev.getY();
                mDX += Math.abs(ex - mLX);
                mDY += Math.abs(ey - mLY);
                mLX = ex;
                mLY = ey;

                // After that judgement each later move returns false at once, until an up, cancel
                // or down event falls through and resets the flag.
                if (mIntercept && mLastAct == MotionEvent.ACTION_MOVE) {
                    return false;
                }

                // Mostly horizontal drag: leave the gesture to the child views
                if (mDX - 10.f > mDY) {
                    // With sums mDX 25 and mDY 12, 15 exceeds 12, so the children keep the drag;
                    // with mDX 20, 10 does not, and ListView decides.
                    mIntercept = true;
                    mLastAct = MotionEvent.ACTION_MOVE;
                    return false;
                }

                break;
        }

        mLastAct = ev.getAction();
        mIntercept = false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
