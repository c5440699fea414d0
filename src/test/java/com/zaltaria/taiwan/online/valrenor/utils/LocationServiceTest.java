/*
 * Checks, under Robolectric, that once two LocationService instances on the same application have
 * each called removeUpdate, a GPS fix simulated afterwards reaches neither of their listeners.
 * Fine-location permission and an enabled GPS provider are set on the shadows first, so the fix
 * comes through a provider that could otherwise be heard.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void twoServicesThatRemoveTheirUpdatesHearNoLaterFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Location> heard = new ArrayList<>();
        LocationService first = new LocationService(app, heard::add);
        LocationService second = new LocationService(app, heard::add);

        first.removeUpdate();
        second.removeUpdate();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0465);
        fix.setLongitude(121.5150);
        fix.setTime(System.currentTimeMillis());
        manager.simulateLocation(fix);
        // Runs what is queued on the main looper, so any delivery posted there would land in heard
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }
}
