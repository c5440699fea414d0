/*
 * Drives the TRA and HSR search screens and the airport board under Robolectric against the server
 * started before each test. Each search test sets its spinners and clicks search. It then builds
 * the list activity from the intent the search screen started, read through
 * shadowOf(...).getNextStartedActivity(), and unwraps the HeaderViewListAdapter to check the rows.
 * The airport tests read the board's adapter directly. Data arrives on other threads, so every
 * check first polls through waitFor.
 */
package com.zaltaria.taiwan.online.valrenor.ui.ptx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PtxAirportAdapter;
import com.zaltaria.taiwan.online.valrenor.model.SimpleTimeFormat;
import com.zaltaria.taiwan.online.valrenor.ptx.fly.FidsArrival;
import com.zaltaria.taiwan.online.valrenor.ptx.fly.FidsDeparture;
import com.zaltaria.taiwan.online.valrenor.ptx.hsr.HsrTimeTable;
import com.zaltaria.taiwan.online.valrenor.ptx.tra.TraTimeTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.ReplacementServer;

/** The TRA and HSR searches and the airport board against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PtxTimetableActivityTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so the requests made by each activity have a server to answer
        // them.
        ReplacementServer.start();
    }

    @Test
    public void traSearchListsOnlyTheAskedClassWithinTheRangeInDepartureOrder() throws Exception {
        // Station id "1000" becomes the preselected departure, which the Taipei assertion below
        // confirms.
        final PtxTraSearchActivity search = Robolectric.buildActivity(PtxTraSearchActivity.class,
                PtxTraSearchActivity.getIntentBy(RuntimeEnvironment.getApplication(), "1000")).setup().get();
        // Enabling of the search button is taken as the sign that the station data has loaded; the
        // spinners are touched only after that.
        waitFor(() -> search.findViewById(R.id.btn_search).isEnabled());
        Spinner departure = search.findViewById(R.id.spinnerDepartureStation);
        assertEquals("Taipei", departure.getSelectedItem());

        ((Spinner) search.findViewById(R.id.spinnerArrivalCity)).setSelection(2);   // Taoyuan City
        // Idles after the city changes so the arrival station spinner is refilled before index 1
        // is picked from it.
        idle();
        ((Spinner) search.findViewById(R.id.spinnerArrivalStation)).setSelection(1); // Zhongli
        ((Spinner) search.findViewById(R.id.spinnerCarClassSelected)).setSelection(0); // Tze-Chiang
        ((Spinner) search.findViewById(R.id.spinnerTimeFrom)).setSelection(8);  // 08:00
        ((Spinner) search.findViewById(R.id.spinnerTimeTo)).setSelection(15);   // 15:00
        search.findViewById(R.id.btn_search).performClick();

        final PtxTraListActivity list = Robolectric.buildActivity(PtxTraListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        final ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter() != null);
        // The list carries a header, so getAdapter returns a HeaderViewListAdapter; the wrapped
        // adapter gives positions without the header offset.
        ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Tze-Chiang leaves Taipei at 08:17 to 14:17 hourly (DMU) and at 09:40, 11:40 and 13:40
        // (Push-Pull); Chu-Kuang and Local trains run too.
        assertEquals(10, rows.getCount());
        // Starts at the range's lower bound. Zero-padded HH:mm strings compare in time order, and
        // the check uses >= so trains sharing a time still pass.
        String previous = "08:00";
        for (int i = 0; i < rows.getCount(); i++) {
            TraTimeTable train = (TraTimeTable) rows.getItem(i);
            // Either train type id 1100 or 1101 is accepted, and both must show the Tze-Chiang
            // class in the row.
            assertTrue(train.getDailyTrainInfo().getTrainTypeID().matches("110[01]"));
            assertEquals("1000", train.getOriginStopTime().getStationID());
            assertEquals("1100", train.getDestinationStopTime().getStationID());
            String departs = train.getOriginStopTime().getDepartureTime();
            // Every origin departure must fall within the chosen 08:00 to 15:00 window.
            assertTrue(new SimpleTimeFormat(departs).isInRange("08:00", "15:00"));
            assertTrue(departs + " after " + previous, departs.compareTo(previous) >= 0);
            previous = departs;
            TextView trainClass = rows.getView(i, null, listView).findViewById(R.id.ptx_tra_train_class);
            assertEquals("Tze-Chiang", trainClass.getText().toString());
        }
    }

    @Test
    public void hsrSearchListsThePairsTrainsInDepartureOrderLeavingAfterOrArrivingByTheTime() throws Exception {
        final PtxHsrSearchActivity search = Robolectric.buildActivity(PtxHsrSearchActivity.class,
                PtxHsrSearchActivity.getIntentBy(RuntimeEnvironment.getApplication(), "1000")).setup().get();
        waitFor(() -> search.findViewById(R.id.btnSearch).isEnabled());
        assertEquals("Taipei", ((Spinner) search.findViewById(R.id.spinnerDeparture)).getSelectedItem());

        ((Spinner) search.findViewById(R.id.spinnerArrival)).setSelection(5);       // Taichung
        ((Spinner) search.findViewById(R.id.spinnerTime)).setSelection(12);         // 12:00
        ((Spinner) search.findViewById(R.id.spinnerArrivalOrDeparture)).setSelection(1);  // Departing after
        search.findViewById(R.id.btnSearch).performClick();

        final PtxHsrListActivity list = Robolectric.buildActivity(PtxHsrListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Taipei to Taichung", ((TextView) list.findViewById(R.id.textTitle)).getText().toString());
        final ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter() != null);
        ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Of the day's 49 trains from Taipei to Taichung, 31 leave at 12:00 or later.
        assertEquals(31, rows.getCount());
        String previous = "12:00";
        for (int i = 0; i < rows.getCount(); i++) {
            String departs = ((HsrTimeTable) rows.getItem(i)).getCarDepartureTimeForDisplay();
            // Strict comparison: each departure must sort after the one before it.
            assertTrue(departs + " after " + previous, departs.compareTo(previous) > 0);
            previous = departs;
        }

        ((Spinner) search.findViewById(R.id.spinnerArrivalOrDeparture)).setSelection(0);  // Arriving by
        // The same search screen is reused with "Arriving by", which starts a second list
        // activity.
        search.findViewById(R.id.btnSearch).performClick();
        final ListView byNoon = Robolectric.buildActivity(PtxHsrListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get().findViewById(R.id.listView);
        waitFor(() -> byNoon.getAdapter() != null);
        ListAdapter early = ((HeaderViewListAdapter) byNoon.getAdapter()).getWrappedAdapter();
        // Requiring at least one row keeps the loop below from passing on an empty list.
        assertTrue(early.getCount() > 0);
        for (int i = 0; i < early.getCount(); i++) {
            String arrives = ((HsrTimeTable) early.getItem(i)).getCarArrivedTimeForDisplay();
            assertTrue(arrives, arrives.compareTo("12:00") <= 0);
        }
    }

    @Test
    public void airportBoardShowsDeparturesThenArrivals() throws Exception {
        final PtxAirportActivity board = Robolectric.buildActivity(PtxAirportActivity.class,
                PtxAirportActivity.getIntentByIata(RuntimeEnvironment.getApplication(), "TSA")).setup().get();
        // The board's adapter stays null until its data is loaded, so the test polls for it.
        waitFor(() -> board.getAirportAdapter() != null);
        PtxAirportAdapter flights = board.getAirportAdapter();
        assertEquals(6, flights.getCount());
        assertTrue(flights.getItem(0) instanceof FidsDeparture);
        assertEquals("B78701", ((FidsDeparture) flights.getItem(0)).getFlightNumber());
        ListView listView = board.findViewById(R.id.listView);
        // The airport column names the other end of the flight: where it goes, then where it came from.
        TextView airport = flights.getView(0, null, listView).findViewById(R.id.ptx_airport_gate);
        assertEquals("Kinmen Airport", airport.getText().toString());

        // The arrivals button switches the same adapter object from 6 departures to 5 arrivals.
        board.findViewById(R.id.btnArrived).performClick();
        assertEquals(5, flights.getCount());
        assertTrue(flights.getItem(0) instanceof FidsArrival);
        View row = flights.getView(0, null, listView);
        assertEquals("B78702", ((TextView) row.findViewById(R.id.ptx_airport_fly_number)).getText().toString());
        assertEquals("Kinmen Airport", ((TextView) row.findViewById(R.id.ptx_airport_gate)).getText().toString());
    }

    @Test
    public void anAirportWithoutABoardToastsTheErrorAndCloses() throws Exception {
        final PtxAirportActivity board = Robolectric.buildActivity(PtxAirportActivity.class,
                PtxAirportActivity.getIntentByIata(RuntimeEnvironment.getApplication(), "KHH")).setup().get();
        // For an airport whose board the server cannot serve, the activity must finish itself and
        // toast the network error.
        waitFor(() -> board.isFinishing());
        // ShadowToast keeps the text of the most recent toast, so the message can be checked after
        // the activity has finished.
        assertEquals(board.getString(R.string.network_error_try_later), ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the requests run on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 25 ms, about five seconds; each round idles the main looper so
        // results posted from worker threads are handled.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            idle();
            Thread.sleep(25);
        }
        // Checks once more so a timeout fails with "timed out" instead of passing silently.
        assertTrue("timed out", condition.call());
    }
}
