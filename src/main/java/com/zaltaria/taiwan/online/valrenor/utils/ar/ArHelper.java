package com.zaltaria.taiwan.online.valrenor.utils.ar;

import android.location.Location;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class ArHelper {
	private static final String TAG = "UiArDirectionViewActivity"; 
	private static int mOldAngle = 0;
	
	/**
	 * Weight given to each new sample. For example, output 0 and input 8 gives 2.
	 */
	private final static float ALPHA = 0.25f; // if ALPHA = 1 OR 0, no filter
    // applies.
    public static float[] lowPass(float[] input, float[] output) {
        // With no previous output, the first input is returned as-is to seed the filter. Otherwise
        // output is updated in place.
        if (output == null)
            return input;

        for (int i = 0; i < input.length; i++) {
            //# Work smoothing magic
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }
    
    // convert radians to degrees:
    public static Double radiansToDegrees(Double radAngle){
    	//degrees = radians × (180∕pi) 
    	//※ RadiansToDegreesConstant = (180∕pi)
        return radAngle * (180 / Math.PI );
    }
    // convert degrees to radians:
    public static Double degreesToRadians(Double degreesValue){
        return degreesValue * (Math.PI / 180);
    }

    /**
    * Calculate the direction angle from one point to another
    *
    * @param src start point
    * @param dst end point
    * @return angle in degrees, or 0 if a point is missing or the start point has no positive coordinates
    */
    public static int bearing(Location src, Location dst) {
        int degree = 0;
        // Returns 0 when a point is missing or the start has a non-positive latitude or longitude.
        if(src == null || dst == null || 
        		src.getLongitude() <= 0.0 || src.getLatitude() <= 0.0 || src.getLongitude() <= 0.0 || src.getLatitude() <= 0.0)
        	return degree;
        
        Double endLat = degreesToRadians(dst.getLatitude());
        Double endLong = degreesToRadians(dst.getLongitude());
        Double startLat = degreesToRadians(src.getLatitude());
        Double diffLong = degreesToRadians(src.getLongitude()) - endLong;
        Double y = Math.sin(diffLong)*Math.cos(startLat);
        Double x = Math.cos(endLat)*Math.sin(startLat) - Math.sin(endLat)*Math.cos(startLat)*Math.cos(diffLong);
        Double bearingr = Math.atan2(x,y);
        Double bearing = radiansToDegrees(bearingr);
        
        
        // Maps the atan2 result into 0..359. For example, 90 becomes 180, -45 becomes 315, and
        // -135 becomes 45. Exactly -90 gives 0 rather than 360.
        if (bearing >= 0.0f) {
        	degree = (int) (270.0f - bearing);
        } else if (bearing == -90.0f) {
    		degree = 0;
    	} else if (bearing > -90.0f){
        	degree = (int) (270.0f + -bearing);
        } else {
    		degree = (int) (-bearing - 90.0f);
    	}
        
        return degree;
    }
    
    /**
     * Rotates about the view centre from the last applied angle. fillAfter keeps the new angle.
     * mOldAngle is shared by every view passed in.
     */
    public static void updateRotateGoldFinger(RelativeLayout view, int angle) {
    	float x = view.getWidth() / 2;
		float y = view.getHeight() / 2;
		RotateAnimation anim = new RotateAnimation(mOldAngle,
				angle,x,y);
		anim.setDuration(0);
		anim.setRepeatCount(2);
		anim.setFillAfter(true);
		view.startAnimation(anim);

		// set old angle
		mOldAngle = angle;
    }
    
    // 0度:horizontal, 90度:vertical, -90度:reverse vertical, -180度:reverse, 
    public static int getElevationAngle(double myLat, double myLng) {
    	// Returns the negated latitude, for example 30 gives -30. When myLng is -90 or less, it
    	// returns 180 minus the latitude.
    	if (myLng > -90.0) {
	    	if (myLat >= 0.0) {
				return (int) (-myLat);
			} else {
				return (int) (-myLat);
			}
    	} else {
    		if (myLat > 0.0) {
				return (int) (180 - myLat);
			} else {
				return (int) (180 - myLat);
			}
    	}
    }
}
