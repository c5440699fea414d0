package com.zaltaria.taiwan.online.valrenor.utils;

import android.app.Activity;

public class Compatibility {

    /**
     * The display rotation of the activity's window, one of Surface.ROTATION_0..270.
     */
    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }
}
