/*
 * Tests the bus stop screen, PtxBusStopInfoActivity, under Robolectric against the server that
 * ReplacementServer.start() brings up before each test. Most tests build the screen's intent
 * through getIntentById from a place made by PtxBusStationActivity2Test.place, and open waits
 * until the forward list has rows. The estimates can change between the screen's request and the
 * test's own, so the test fetches them just before and just after opening. assertRows then accepts
 * a row's time if it matches either fetch, and expectedTexts turns one estimate into the set of
 * texts the screen may show for it. Requests run off the main thread, so every wait sleeps and
 * idles the main looper in a bounded loop.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PkCode;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ptx.bus.EstimatedTimeOfArrival;
import com.zaltaria.taiwan.online.valrenor.web.WebPtxAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PtxBusStopInfoActivityTest {

    /**
     * Application context shared by the WebPtxAgent calls and by the string lookups in
     * expectedTexts.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each WebPtxAgent request, whether from the test or from
        // inside the activity, has a server to answer it.
        ReplacementServer.start();
    }

    @Test
    public void showsEachStopsEstimateAsTheReplacementComputedItAndSwitchesDirection() throws Exception {
        PoiInfo place = PtxBusStationActivity2Test.place("BUS001");
        PkCode route = place.getBusStation().get(0);
        // Wrapped in a Callable so the identical request can run once before and once after the
        // screen loads, bracketing whatever estimate the screen itself received.
        Callable<List<EstimatedTimeOfArrival>> estimates = () ->
                WebPtxAgent.Bus.getBusStationEstimatedTimeOfArrival(mContext, "Taipei", "10307");
        List<EstimatedTimeOfArrival> before = estimates.call();
        // The same route id and city go to open, so the screen and the two fetches read the same
        // route.
        PtxBusStopInfoActivity activity = open(place, route, "10307", "Taipei");
        List<EstimatedTimeOfArrival> after = estimates.call();

        assertEquals("307", ((TextView) activity.findViewById(R.id.tv_bus_station)).getText().toString());
        assertEquals("首都客運", ((TextView) activity.findViewById(R.id.tv_bus_company)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab labels carry the end stop of each direction: tab 0 ends where the forward list
        // ends, and tab 1 ends where the go-back list ends.
        assertEquals("往Banqiao Station", tabs.getTabAt(0).getText().toString());
        assertEquals("往Taipei Main Station", tabs.getTabAt(1).getText().toString());
        ListView forward = activity.findViewById(R.id.listView_forward);
        ListView goBack = activity.findViewById(R.id.listView_goBack);
        assertEquals(View.VISIBLE, forward.getVisibility());
        // Direction 0 is the forward list; the names must appear in exactly this order.
        assertRows(forward, Arrays.asList("Taipei Main Station", "Ximen", "Longshan Temple", "Wanhua Station", "Banqiao Station"), 0, before, after);

        // Selecting tab 1 must hide the forward list and show the go-back list, whose stops run in
        // the reverse order.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, forward.getVisibility());
        assertEquals(View.VISIBLE, goBack.getVisibility());
        assertRows(goBack, Arrays.asList("Banqiao Station", "Wanhua Station", "Longshan Temple", "Ximen", "Taipei Main Station"), 1, before, after);

        // Clicking the forward layout switches back without touching the tabs, so both controls
        // drive the same visibility.
        activity.findViewById(R.id.layout_forward).performClick();
        assertEquals(View.VISIBLE, forward.getVisibility());
        assertEquals(View.GONE, goBack.getVisibility());
    }

    @Test
    public void anIntercityRouteTakesItsEstimatesForBothSubRoutes() throws Exception {
        PoiInfo place = PtxBusStationActivity2Test.place("BUS003");
        Callable<List<EstimatedTimeOfArrival>> estimates = () ->
                WebPtxAgent.Bus.getBusInterCityEstimatedTimeOfArrival("192101", "192102");
        List<EstimatedTimeOfArrival> before = estimates.call();
        // Only the first sub-route id goes to the stop lookup, yet the rows of both directions
        // must match estimates fetched for both sub-routes.
        PtxBusStopInfoActivity activity = open(place, place.getBusInterCity().get(0), "192101", "InterCity");
        List<EstimatedTimeOfArrival> after = estimates.call();

        assertRows((ListView) activity.findViewById(R.id.listView_forward),
                Arrays.asList("Taipei Bus Station", "Sanchong", "Linkou", "Taoyuan Airport Terminal 1"), 0, before, after);
        assertRows((ListView) activity.findViewById(R.id.listView_goBack),
                Arrays.asList("Taoyuan Airport Terminal 1", "Linkou", "Sanchong", "Taipei Bus Station"), 1, before, after);
    }

    @Test
    public void aDirectionWithoutStopsShowsNoData() throws Exception {
        PoiInfo place = PtxBusStationActivity2Test.place("BUS002");
        PtxBusStopInfoActivity activity = open(place, place.getBusStation().get(0), "20910", "NewTaipei");
        TextView noData = activity.findViewById(R.id.tv_no_available);
        // While the forward list has rows, the no-data text stays hidden.
        assertEquals(View.GONE, noData.getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(activity.getString(R.string.no_data), noData.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.listView_forward).getVisibility());
        // Robolectric's shadow records which drawable resource the background was created from,
        // which shows that the go-back switch was drawn as selected.
        assertEquals(R.drawable.switch_right_o,
                shadowOf(activity.findViewById(R.id.layout_goback).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aStopNamedTwiceInARowShowsTheBusOnItsWay() throws Exception {
        PoiInfo place = PtxBusStationActivity2Test.place("BUS002");
        // Index 1 of the returned list is read as the roadside stop's estimate; row 0 must show
        // its text rather than the bay's.
        Callable<EstimatedTimeOfArrival> roadside = () ->
                WebPtxAgent.Bus.getBusStationEstimatedTimeOfArrival(mContext, "NewTaipei", "20910").get(1);
        EstimatedTimeOfArrival before = roadside.call();
        PtxBusStopInfoActivity activity = open(place, place.getBusStation().get(0), "20910", "NewTaipei");
        EstimatedTimeOfArrival after = roadside.call();

        // Xindian's bay, where no bus is on its way yet, and its roadside stop make one row, which
        // shows the bus on its way to the roadside stop.
        ListView forward = activity.findViewById(R.id.listView_forward);
        // Passing a null convertView makes the adapter build a fresh row, so the text is read
        // without laying out the list.
        String time = ((TextView) forward.getAdapter().getView(0, null, forward).findViewById(R.id.tv_time)).getText().toString();
        Set<String> expected = expectedTexts(before);
        expected.addAll(expectedTexts(after));
        assertTrue(time + " not in " + expected, expected.contains(time));
    }

    @Test
    public void opensWithoutTheRoutesStopsAndNamesTheTabsFromTheEstimates() throws Exception {
        PoiInfo place = PtxBusStationActivity2Test.place("BUS001");
        // The stops are passed as null, so there are no rows to wait for; the loop below waits for
        // the tabs instead.
        PtxBusStopInfoActivity activity = Robolectric.buildActivity(PtxBusStopInfoActivity.class,
                PtxBusStopInfoActivity.getIntentById(mContext, place, place.getBusStation().get(0), null)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Up to 100 rounds of 50 ms, about five seconds, each one idling the main looper so
        // results posted back from request threads get delivered.
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("往Banqiao Station", tabs.getTabAt(0).getText().toString());
        // Without stops, the no-data text shows even though the tabs are already named from the
        // estimates.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_available).getVisibility());
    }

    @Test
    public void countsTheSecondsAndFetchesTheEstimatesAgainEveryTwentySeconds() throws Exception {
        PoiInfo place = PtxBusStationActivity2Test.place("BUS001");
        PtxBusStopInfoActivity activity = open(place, place.getBusStation().get(0), "10307", "Taipei");
        ListView forward = activity.findViewById(R.id.listView_forward);
        // Kept so an identity comparison can later tell whether the adapter's data was replaced.
        Object first = forward.getAdapter().getItem(0);

        // idleFor advances the looper's clock and runs the tasks that fall due. After 5 simulated
        // seconds the counter label must read the asserted text, and item 0 must still be the same
        // object, so no refetch has happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("於 4 秒前更新", ((TextView) activity.findViewById(R.id.tv_reciprocal)).getText().toString());
        assertTrue(first == forward.getAdapter().getItem(0));

        // Another 15 seconds brings the total to 20, when a refetch is due. That fetch finishes on
        // another thread, so the loop waits in real time until item 0 changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < 100 && first == forward.getAdapter().getItem(0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(first != forward.getAdapter().getItem(0));
    }

    /** The stop screen as the station screen opens it, with the route's stops from the replacement. */
    private PtxBusStopInfoActivity open(PoiInfo place, PkCode route, String routeId, String city) throws Exception {
        // The stop info is fetched synchronously on the test thread and handed over in the intent,
        // as the station screen would.
        PtxBusStopInfoActivity activity = Robolectric.buildActivity(PtxBusStopInfoActivity.class,
                PtxBusStopInfoActivity.getIntentById(mContext, place, route,
                        WebPtxAgent.Bus.getBusStopInfo(routeId, city))).setup().get();
        ListView forward = activity.findViewById(R.id.listView_forward);
        // Gives up after 100 rounds even if the list is still empty; the caller's assertions then
        // fail.
        for (int i = 0; i < 100 && forward.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * The rows of one direction: the stops in their order, each showing what the replacement's
     * estimate for it says, as computed just before or just after the screen asked.
     */
    private void assertRows(ListView list, List<String> names, int direction,
                            List<EstimatedTimeOfArrival> before, List<EstimatedTimeOfArrival> after) {
        // Names are collected so that, after every row's time has been checked, the count and
        // order can be compared in one step.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
            shown.add(name);
            // Each row's name must have an estimate in this direction in both fetches; find throws
            // an AssertionError otherwise.
            Set<String> expected = expectedTexts(find(before, direction, name));
            expected.addAll(expectedTexts(find(after, direction, name)));
            assertTrue(name + ": " + time + " not in " + expected, expected.contains(time));
        }
        assertEquals(names, shown);
    }

    private EstimatedTimeOfArrival find(List<EstimatedTimeOfArrival> estimates, int direction, String name) {
        for (EstimatedTimeOfArrival estimate : estimates) {
            // Matches on direction and on the name from getBusStopName; the first match wins, so a
            // name repeated within one direction resolves to its earlier estimate.
            if (estimate.getDirection() == direction && estimate.getBusStopName(mContext, estimate).equals(name)) {
                return estimate;
            }
        }
        throw new AssertionError("no estimate for " + name);
    }

    /**
     * Maps one estimate to the texts a row may show for it, checking the status before the time.
     * Status 1 gives the not-started text and status 3 gives the last-bus-passed text, whatever
     * the seconds are. Otherwise 0 to 60 seconds gives the arriving text. Over 60 gives whole
     * minutes in both minute formats, so 150 seconds yields "2". Negative seconds give the next
     * bus's clock time.
     */
    private Set<String> expectedTexts(EstimatedTimeOfArrival estimate) {
        Set<String> texts = new HashSet<>();
        int seconds = estimate.getEstimateTime();
        if (estimate.getStopStatus() == 1) {
            texts.add(mContext.getString(R.string.ptx_ebus_not_yet_started));
        } else if (estimate.getStopStatus() == 3) {
            texts.add(mContext.getString(R.string.ptx_ebus_the_last_bus_has_passed));
        } else if (seconds >= 0 && seconds <= 60) {
            texts.add(mContext.getString(R.string.ptx_ebus_to_the_station));
        } else if (seconds > 60) {
            texts.add(mContext.getString(R.string.ptx_ebus_minute, String.valueOf(seconds / 60)));
            texts.add(mContext.getString(R.string.ptx_ebus_minute2, String.valueOf(seconds / 60)));
        } else {
            // Characters 11 to 15 are the HH:mm part when the value is laid out as
            // yyyy-MM-ddTHH:mm....
            texts.add(estimate.getNextBusTime().substring(11, 16));
        }
        return texts;
    }
}
