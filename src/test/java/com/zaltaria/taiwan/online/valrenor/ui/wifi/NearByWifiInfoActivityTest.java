/*
 * Tests NearByWifiInfoActivity with Robolectric's shadow location manager, whose GPS and network
 * providers are switched before the activity is built. A GPS fix near Taipei Main Station must
 * list three hotspots, nearest first, with name, address and distance. With both providers off, a
 * dialog must open the location settings. A third test reads WifiHelper's stored sites directly
 * and expects both lists to be empty.
 */
package com.zaltaria.taiwan.online.valrenor.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.utils.WifiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class NearByWifiInfoActivityTest {

    /**
     * Must run before the activity is built, since the screen reads the providers' state during
     * setup.
     */
    private static ShadowLocationManager locationManager(boolean gps, boolean network) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return manager;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fixNearThreeHotspotsListsThemNearestFirst() {
        // Fine location permission is granted up front so the activity can request updates without
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = locationManager(true, false);
        NearByWifiInfoActivity activity = Robolectric.buildActivity(NearByWifiInfoActivity.class).setup().get();
        // Idles so the activity's location request is registered before the simulated fix arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // Near Taipei Main Station: three hotspots lie within 0.01 degrees, the others farther.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0465);
        fix.setLongitude(121.5150);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix is delivered to the listeners the activity registered, which triggers
        // the nearby query.
        manager.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates child views only once it is measured and laid out; an exact 720
        // by 1280 size leaves room for the three rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Taipei Main Station Hall", text(list.getChildAt(0), R.id.tvName));
        assertEquals("No. 3, Beiping W. Rd., Zhongzheng Dist., Taipei", text(list.getChildAt(0), R.id.tvAddress));
        // The distance text keeps its leading space and shows whole metres.
        assertEquals(" 248m", text(list.getChildAt(0), R.id.tvDistance));
        assertEquals("Beimen Square", text(list.getChildAt(1), R.id.tvName));
        assertEquals("Zhongshan Hall", text(list.getChildAt(2), R.id.tvName));
    }

    @Test
    public void everyProviderOffShowsTheDialogThatOpensTheLocationSettings() {
        // With both providers off, the screen is expected to ask for location to be turned on.
        locationManager(false, false);
        NearByWifiInfoActivity activity = Robolectric.buildActivity(NearByWifiInfoActivity.class).setup().get();

        // The dialog is shown during setup, so the latest dialog is the one the activity opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.remind_open_gps_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the button's click handler has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
    }

    @Test
    public void theStoredSitesReadAsTheFirstCallOfTheProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // The query uses the same point as the nearby test, yet it must return nothing, as must
        // the full list.
        assertTrue(WifiHelper.getNearByDatas(app, 25.0465, 121.5150).isEmpty());
        assertTrue(WifiHelper.getAllDatas(app).isEmpty());
    }
}
