package com.zaltaria.taiwan.online.valrenor.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Tilts a view about one axis (the X degrees) while turning it in the screen plane (the Y
 * degrees, counter-clockwise), both about (centerX, centerY), with an optional move in depth.
 */
public class Rotate3dAnimation extends Animation {
    public static final int ROTATE_X_AXIS = 0;

    private final float mFromXDegrees;
    private final float mToXDegrees;
    private final float mFromYDegrees;
    private final float mToYDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final int mAxis;
    private final boolean mReverse;
    private Camera mCamera;

    /**
     * @param reverse true moves from depthZ back to 0, false moves from 0 to depthZ
     */
    public Rotate3dAnimation(float fromXDegrees, float toXDegrees, float fromYDegrees, float toYDegrees,
            float centerX, float centerY, float depthZ, int axis, boolean reverse) {
        mFromXDegrees = fromXDegrees;
        mToXDegrees = toXDegrees;
        mFromYDegrees = fromYDegrees;
        mToYDegrees = toYDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mAxis = axis;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float tilt = mFromXDegrees + (mToXDegrees - mFromXDegrees) * interpolatedTime;
        float turn = mFromYDegrees + (mToYDegrees - mFromYDegrees) * interpolatedTime;
        final Matrix matrix = t.getMatrix();

        mCamera.save();
        mCamera.translate(0.0f, 0.0f, mDepthZ * (mReverse ? 1.0f - interpolatedTime : interpolatedTime));
        if (mAxis == ROTATE_X_AXIS) {
            mCamera.rotateX(tilt);
        } else {
            mCamera.rotateY(tilt);
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();

        // The view turns in its plane first, then tilts. A matrix turns clockwise on the screen.
        matrix.preRotate(-turn);
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
