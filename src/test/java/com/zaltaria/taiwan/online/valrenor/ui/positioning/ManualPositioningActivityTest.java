/*
 * Checks the two ways the manual positioning screen sets a location when Done is pressed. One way
 * is the city and town pickers, where the town range follows the chosen city. The other is a typed
 * address, geocoded in the background and answered by AnsweringGeocoder from the static list the
 * test fills first. With only a non-Taiwan result, a no_results toast shows and the screen stays;
 * when a Taiwan entry follows, its point is used. Each success is read back through
 * MyLocationManager, and the screen must be finishing.
 */
package com.zaltaria.taiwan.online.valrenor.ui.positioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManualPositioningActivityTest.AnsweringGeocoder.class)
public class ManualPositioningActivityTest {

    @Test
    public void doneTakesThePickedTownsPoint() {
        ManualPositioningActivity activity = Robolectric.buildActivity(ManualPositioningActivity.class).setup().get();
        NumberPicker city = activity.findViewById(R.id.np_city);
        NumberPicker town = activity.findViewById(R.id.np_town);

        // (English tables in the default locale.) A late town of Taipei City (8 towns), then Keelung
        // City (2 towns) and its second town.
        turn(town, 6);
        // Moving the city after town 6 must shrink the town range: a maximum of 1 for Keelung's
        // two towns, so the old index 6 cannot remain.
        turn(city, 2);
        assertEquals(1, town.getMaxValue());
        turn(town, 1);
        assertEquals("Keelung City Zhongzheng District", ((TextView) activity.findViewById(R.id.tv_county_location)).getText().toString());
        // Done stores the picked town's point, which getSystemOrManualLocation returns below.
        activity.findViewById(R.id.btn_done).performClick();

        Location location = MyLocationManager.getSystemOrManualLocation(activity);
        // A tolerance of 1e-6 allows for the double arithmetic in storing and reading back.
        assertEquals(25.1424, location.getLatitude(), 1e-6);
        assertEquals(121.7743, location.getLongitude(), 1e-6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneGeocodesTheTypedAddress() throws Exception {
        ManualPositioningActivity activity = Robolectric.buildActivity(ManualPositioningActivity.class).setup().get();
        EditText address = activity.findViewById(R.id.et_address);

        // Only a result outside Taiwan: nothing is set and the screen stays.
        AnsweringGeocoder.sAddresses = Arrays.asList(address("JP", 35.68, 139.76));
        // The typed text does not affect the result, because the geocoder below ignores
        // locationName and answers from sAddresses.
        address.setText("市府路一號");
        activity.findViewById(R.id.btn_done).performClick();
        // The geocoding finishes off the main thread, so the test polls until a toast appears.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.no_results), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The Japanese entry comes first, so the expected Taiwan point shows that the code skips
        // it rather than taking the first result.
        AnsweringGeocoder.sAddresses = Arrays.asList(address("JP", 35.68, 139.76), address("TW", 25.0375, 121.5637));
        activity.findViewById(R.id.btn_done).performClick();
        waitFor(activity::isFinishing);
        Location location = MyLocationManager.getSystemOrManualLocation(activity);
        assertEquals(25.0375, location.getLatitude(), 1e-6);
        assertEquals(121.5637, location.getLongitude(), 1e-6);
    }

    /** Turns the picker as a finger would: the value changes and the listener hears it. */
    private static void turn(NumberPicker picker, int value) {
        // The old value is captured first so the listener gets a real old and new pair.
        // NumberPicker.setValue does not call the listener itself, so the call is made by hand.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static Address address(String countryCode, double lat, double lon) {
        // Only the country code and the coordinates matter to the code under test; the locale is
        // incidental.
        Address address = new Address(Locale.TRADITIONAL_CHINESE);
        address.setCountryCode(countryCode);
        address.setLatitude(lat);
        address.setLongitude(lon);
        return address;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about 2 seconds. The
        // final assert makes a timeout fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The host's geocoder. Robolectric's ShadowGeocoder answers only the listener form, and on SDK
     * 35 the blocking getFromLocationName that WebAgent calls waits for the platform service and
     * times out, so this answers it from a list the test gives.
     */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static and shared by both tests; it is never reset, so each test sets it before pressing
         * Done.
         */
        static List<Address> sAddresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // Returns a new list of the first maxResults entries: a limit of 5 with two entries
            // gives both, and a limit of 0 gives an empty list. The copy matters because subList
            // is a view of sAddresses.
            return new ArrayList<>(sAddresses.subList(0, Math.min(maxResults, sAddresses.size())));
        }
    }
}
