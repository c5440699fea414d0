/*
 * Drives the bus station screen for places taken from ReplacementServer's GetAllInfo. The list
 * shows one header per bus group, and a header tap opens that group's routes under it and closes
 * any other open group. A route tap fetches its stops and starts PtxBusStopInfoActivity with them,
 * direction 0 first and each direction in stop order. The double-decker header instead opens a
 * fixed timetable page, and a route without stops gives an error toast and starts nothing. Fetches
 * run in the background, so taps are followed by idle-and-sleep polling; the positions tap uses
 * shift as groups open and close.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PkCode;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiInfoRequest;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.Datum;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.web.WebAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PtxBusStationActivity2Test {

    /**
     * Runs before each test, since place() and the screen's route fetches both call the server.
     */
    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void listsThePlacesGroupsAndOpensTheStopsOfATappedRoute() throws Exception {
        PtxBusStationActivity2 activity = open(place("BUS001"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("臺北車站公車站", ((TextView) activity.findViewById(R.id.tv_bus_station)).getText().toString());
        assertEquals(Arrays.asList("市區公車", "長途客運", "臺北市雙層觀光巴士"), texts(list, R.id.tvBusType));

        // Opening the city group puts its two routes at positions 1 and 2 and pushes the intercity
        // header to 3.
        tap(list, 0);
        assertEquals(Arrays.asList("307", "236"), texts(list, R.id.ptx_bus_name));
        tap(list, 3); // the intercity group: the city group closes
        assertEquals(Arrays.asList("市區公車", "長途客運", "臺北市雙層觀光巴士"), texts(list, R.id.tvBusType));
        // With the city group closed, the intercity header is at 1 and its one route at 2, which
        // moves the double-decker header to 3.
        assertEquals(Arrays.asList("1921"), texts(list, R.id.ptx_bus_name));

        tap(list, 3); // the double-decker group opens its timetable page
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.taipeisightseeing.com.tw/home/timetable/", browser.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));

        // Reopening the city group closes the intercity group, so route 307 is back at position 1.
        tap(list, 0);
        tap(list, 1); // route 307
        Intent stops = waitForStartedActivity(activity);
        assertEquals(PtxBusStopInfoActivity.class.getName(), stops.getComponent().getClassName());
        assertEquals("10307", ((PkCode) stops.getParcelableExtra(PtxBusStopInfoActivity.BUNDLE_PK_CODE)).getBusRouteId());
        // Direction 0's stops come first, then direction 1's, each in ascending sort.
        assertEquals(Arrays.asList("30701:0:1", "30702:0:2", "30703:0:3", "30704:0:4", "30705:0:5",
                "30711:1:1", "30712:1:2", "30713:1:3", "30714:1:4", "30715:1:5"), stops(stops));
    }

    @Test
    public void anIntercityRouteOpensWithTheStopsOfBothDirectionsUpFirst() throws Exception {
        PtxBusStationActivity2 activity = open(place("BUS003"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        tap(list, 0);
        tap(list, 1);
        assertEquals(Arrays.asList("192101:0:1", "192102:0:2", "192103:0:3", "192104:0:4",
                "192111:1:1", "192112:1:2", "192113:1:3", "192114:1:4"), stops(waitForStartedActivity(activity)));
    }

    @Test
    public void aRouteThatTheServerDoesNotKnowToastsTheError() throws Exception {
        // Route ids the server has no stops for; each tap on them must end in msg_error.
        PoiInfo place = PoiInfo.getPoiInfo("{\"PID\":\"X\",\"Name\":\"X\",\"AddClass\":\"Bus\","
                + "\"BusStation\":[{\"BusRouteId\":\"99999\",\"CityCode\":\"Taipei\",\"busType\":\"BusStation\"}],"
                + "\"BusInterCity\":[{\"BusRouteId\":\"999901\",\"CityCode\":\"InterCity\",\"busType\":\"BusInterCity\"}]}");
        PtxBusStationActivity2 activity = open(place);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        tap(list, 0);
        // The city group holds one route here, so the intercity header moves to 2.
        tap(list, 1); // the city route
        assertToast(activity, activity.getString(R.string.msg_error));
        tap(list, 2); // the intercity group, which closes the city group
        tap(list, 2); // its route: neither direction has stops
        assertToast(activity, activity.getString(R.string.msg_error));
        // Neither failing route started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A bus place as the replacement's GetAllInfo serves it. */
    static PoiInfo place(String pid) throws Exception {
        // Calls WebAgent on the test thread and returns the first place with the pid; a missing
        // pid throws AssertionError, so a fixture change fails clearly.
        PoiInfoRequest request = new PoiInfoRequest("Bus,BusStation,BusInterCity", "", "TW", "", 121.53, 25.0);
        for (PoiInfo place : WebAgent.getAllPoiInfo(RuntimeEnvironment.getApplication(), request).getAllInfoItems()) {
            if (place.getPid().equals(pid)) {
                return place;
            }
        }
        throw new AssertionError("no place " + pid);
    }

    private static PtxBusStationActivity2 open(PoiInfo place) {
        PtxBusStationActivity2 activity = Robolectric.buildActivity(PtxBusStationActivity2.class,
                PtxBusStationActivity2.getIntentById(RuntimeEnvironment.getApplication(), place)).setup().get();
        // Idles once so work posted during setup has run before the test reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger's tap on the row at the adapter position, as the expandable list's touch handling sees it. */
    private static void tap(RecyclerView list, int position) {
        // The row must be bound, or the holder is null. The tap lands on the row's centre, with
        // down and up 50 ms apart at the same point, sent to the list so its own touch handling
        // sees it.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only bound children are read, and rows without the id are skipped, so one list yields
        // header texts for one id and route names for the other.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static Intent waitForStartedActivity(PtxBusStationActivity2 activity) throws InterruptedException {
        Intent started = null;
        // Up to 100 rounds of idleAndWait, each at least 50 ms, about 5 seconds before the
        // assertion fails.
        for (int i = 0; i < 100 && started == null; i++) {
            idleAndWait();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    private static void idleAndWait() throws InterruptedException {
        // Idles before the sleep so queued work starts the fetch, and again after it so a result
        // posted during the sleep is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(PtxBusStationActivity2 activity, String text) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            idleAndWait();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Reset so the next call waits for a new toast instead of seeing this one.
        ShadowToast.reset();
    }

    /** Each stop of the intent as id:direction:sort. */
    private static List<String> stops(Intent intent) {
        List<String> stops = new ArrayList<>();
        for (Datum datum : intent.<Datum>getParcelableArrayListExtra(PtxBusStopInfoActivity.BUNDLE_BUS_STOP_INFO)) {
            // Sticks each stop's id, direction and sort into one string so whole lists can be
            // compared in order.
            stops.add(datum.getBusStopId() + ":" + datum.getBusGoback() + ":" + datum.getBusStopSort());
        }
        return stops;
    }
}
