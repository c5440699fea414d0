/*
 * Base for camera screens. Camera 0 is opened on every resume, wrapped in a CameraPreview and
 * added to the container frame, and on pause the preview is removed and the camera released. The
 * open camera sits in a static field shared by all instances and is exposed through getCamera and
 * setCamera. onSensorChanged is left to subclasses.
 */
package com.zaltaria.taiwan.online.valrenor.ui;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.widget.CameraPreview;

public abstract class BaseCameraActivity extends BaseActivity implements SensorEventListener{

	private static final String TAG = "BaseCameraActivity";

	public static final int CAMERA_ID = 0;

	/**
	 * Static, so it is shared across instances and outlives any one activity; releaseCamera sets
	 * it to null after release.
	 */
	public static Camera mCamera;

	public CameraPreview mPreview;

	public FrameLayout mFrameLayout;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // Opening here pairs with releasing in onPause, so the camera is held only while the
	    // screen is in the foreground.
	    initCamera();
	}
	
	public static Camera getCamera() {
		return mCamera;
	}

	public static void setCamera(Camera camera) {
		mCamera = camera;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_camera;
	}

	@Override
	public void findViews() {
		// initCamera adds the preview to this frame, so findViews must have run first.
		// BaseActivity.onCreate calls it before onResume.
		mFrameLayout = (FrameLayout) findViewById(R.id.container);
	}

	@Override
	public void getBundle(Bundle savedInstanceState) {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

	public void initCamera() {
	    mCamera = getCameraInstance(CAMERA_ID);
	    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	    Camera.getCameraInfo(CAMERA_ID, cameraInfo);
	    // When open fails, mPreview keeps its previous value and nothing is added to the frame.
	    if (mCamera != null && cameraInfo != null) {
    	    final int displayRotation =
    	    		getWindowManager().getDefaultDisplay().getRotation();
    	    mPreview = new CameraPreview(this, mCamera, cameraInfo,
    	    		displayRotation);
    	    mFrameLayout.addView(mPreview);
	    } else {
	        // there is no accessible camera on this device.
	        Toast.makeText(this, "Camera is not available.",
	        		      Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * Returns null when Camera.open throws, for example because the camera is in use or absent,
	 * after showing a toast with the error message.
	 */
	private Camera getCameraInstance(int cameraId) {
	    Camera c = null;
	    try {
	        c = Camera.open(cameraId);
	    } catch (Exception e) {
	        // Camera is not available (in use or does not exist)
	    	Toast.makeText(this,
	    			"Camera " + cameraId + " is not available: " + e.getMessage(),
	    			Toast.LENGTH_SHORT).show();
	    }
	    return c;
	}

	private void releaseCamera() {
	    if (mCamera != null){
	        // The preview leaves the frame before the camera is released. Setting mCamera to null
	        // makes a later pause skip this block.
	        mFrameLayout.removeView(mPreview);
	        mCamera.release();        // release the camera for other applications
	        mCamera = null;
	    }
	}
}
