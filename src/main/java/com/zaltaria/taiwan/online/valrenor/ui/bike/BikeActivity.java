/*
 * Opens a fixed cycling website through the inherited browser screen.
 */
package com.zaltaria.taiwan.online.valrenor.ui.bike;

import android.content.Context;
import android.content.Intent;

import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

public class BikeActivity extends BrowserActivity {
    private final static String URL = "http://taiwanbike.tw/";

    public BikeActivity() {
    }

    public static Intent getIntentByUrl(Context context) {
        // The built intent targets BrowserActivity, and the null title lets the page's own title
        // be shown.
        return getIntentByUrl(context, URL, null);
    }

}
