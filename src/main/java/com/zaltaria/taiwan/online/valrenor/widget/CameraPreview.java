package com.zaltaria.taiwan.online.valrenor.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;

import java.io.IOException;

/**
 * Shows the live preview of an opened camera, turned by the camera's mounting angle and the
 * display rotation. The activity that opened the camera also releases it.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    private final Camera mCamera;
    private final Camera.CameraInfo mCameraInfo;
    private final int mDisplayRotation;

    public CameraPreview(Context context, Camera camera, Camera.CameraInfo cameraInfo, int displayRotation) {
        super(context);
        mCamera = camera;
        mCameraInfo = cameraInfo;
        mDisplayRotation = displayRotation;
        getHolder().addCallback(this);
    }

    /**
     * Degrees the preview is turned clockwise, from the camera's orientation and the display
     * rotation (Surface.ROTATION_0..270).
     */
    public int getDisplayOrientation() {
        int degrees = mDisplayRotation * 90;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored.
            return (360 - (mCameraInfo.orientation + degrees) % 360) % 360;
        }
        return (mCameraInfo.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // not started yet
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera may have been released by onPause before the surface came up.
            DebugLog.debugLog(TAG, "preview: " + e.getMessage());
        }
    }
}
