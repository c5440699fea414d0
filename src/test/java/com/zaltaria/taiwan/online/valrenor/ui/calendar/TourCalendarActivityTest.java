/*
 * Exercises TourCalendarActivity against local HTTP answers. The activity groups fetched events
 * into one ListView row per month, each holding a RecyclerView of event names. A tap on an event
 * starts PoiDetailActivity with both a PoiInfo and a PoiDetailInfo as extras. Each test builds the
 * activity, then polls the main looper, sleeping between idles, until the list gets an adapter or
 * the activity finishes. The server address goes in through the travel.server system property.
 * Tests that change it call ReplacementServer.start() in their finally block, the same call the
 * first test makes before building the activity.
 */
package com.zaltaria.taiwan.online.valrenor.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TourCalendarActivityTest {

    /**
     * Binds every adapter position into a fresh holder of view type 0 rather than reading laid-out
     * children, so events off screen are counted too. It assumes that every item uses view type 0.
     */
    private static List<String> eventNames(View row) {
        RecyclerView events = row.findViewById(R.id.recycler_events);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < events.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = events.getAdapter().createViewHolder(events, 0);
            events.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.text_event_name)).getText().toString());
        }
        return names;
    }

    /**
     * Gives the expected row title, year, a slash and the one-based month, for offset months from
     * now; an offset of 2 from November gives the next year and month 1.
     */
    private static String monthTitle(int offset) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, offset);
        return month.get(Calendar.YEAR) + " / " + (month.get(Calendar.MONTH) + 1);
    }

    /** Waits for the fetched months, then lays the list out so that every row is drawn. */
    private static ListView laidOutList(TourCalendarActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView);
        // Up to 200 rounds of 25 ms, about five seconds. If no adapter arrives, the list is still
        // laid out and the caller's count assertion then fails.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A ListView creates child views only during layout. Measuring and laying it out at 480 by
        // 2000 pixels makes getChildAt return the rows, so 2000 pixels must fit every month the
        // tests check.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static Intent tap(TourCalendarActivity activity, ListView list, int month, int event) {
        // Both indexes refer to laid-out children. These match adapter positions only because
        // nothing has been scrolled.
        RecyclerView events = list.getChildAt(month).findViewById(R.id.recycler_events);
        events.getChildAt(event).performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, so each tap is
        // read right after it; it is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eventsShowAsOneRowPerMonthAndATapOpensThatEventsDetail() throws Exception {
        // The months and names expected below are the answer the activity receives after this
        // call.
        ReplacementServer.start();
        TourCalendarActivity activity = Robolectric.buildActivity(TourCalendarActivity.class).setup().get();
        ListView list = laidOutList(activity);

        // One row for each month with events, starting at the current month, as monthTitle(0) in
        // the loop below requires.
        assertEquals(3, list.getAdapter().getCount());
        String[][] months = {
                {"Dadaocheng Fireworks Festival", "Taipei Lantern Festival", "Expo Park Farmers' Market"},
                {"Huashan Creative Market", "Songshan Design Exhibition"},
                {"Beitou Hot Spring Festival"}};
        for (int i = 0; i < months.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(monthTitle(i), ((TextView) row.findViewById(R.id.text_month)).getText().toString());
            assertEquals(Arrays.asList(months[i]), eventNames(row));
        }

        // Month 1, event 1 is the Songshan Design Exhibition. Its intent must carry both extras,
        // and each must have PID A0005.
        Intent second = tap(activity, list, 1, 1);
        assertEquals(PoiDetailActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("A0005", ((PoiInfo) second.getParcelableExtra(PoiDetailActivity.BUNDLE_POI_INFO)).getPid());
        assertEquals("A0005", ((PoiDetailInfo) second.getParcelableExtra(PoiDetailActivity.BUNDLE_POI_DETAIL_INFO)).getPid());

        // The lantern festival's intent then builds PoiDetailActivity itself. Its description must
        // come through, the progress bar must be INVISIBLE and the more button VISIBLE.
        Intent lantern = tap(activity, list, 0, 1);
        assertNotNull(lantern.getParcelableExtra(PoiDetailActivity.BUNDLE_POI_DETAIL_INFO));
        PoiDetailActivity detail = Robolectric.buildActivity(PoiDetailActivity.class, lantern).setup().get();
        assertEquals("臺北燈節，位於萬華區。", ((TextView) detail.findViewById(R.id.text_description)).getText().toString());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnMore).getVisibility());
    }

    @Test
    public void aFetchThatGetsNoAnswerClosesTheScreen() throws Exception {
        // Binding to port 0 and closing at once yields a local port on which nothing listens, so
        // the fetch meets a refused connection rather than a timeout.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        // Set before the activity is built, so the fetch it starts goes to that dead port.
        System.setProperty("travel.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            TourCalendarActivity activity = Robolectric.buildActivity(TourCalendarActivity.class).setup().get();
            // Polls for up to about five seconds for the failed fetch to finish the activity.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue(activity.isFinishing());
        } finally {
            ReplacementServer.start();
        }
    }

    @Test
    public void anEventWithAnUnreadableDateOrAnEndBeforeItsStartLeavesTheOthersShown() throws Exception {
        // Year and month with a trailing slash; appending a day gives yyyy/MM/dd dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/", Locale.US);
        Calendar month = Calendar.getInstance();
        String thisMonth = format.format(month.getTime());
        // The calendar moves back a month only after thisMonth is taken. Its prefix then forms the
        // Night Market's end date, a month before that event starts.
        month.add(Calendar.MONTH, -1);
        // A fair, a day with an unreadable end date, and a market whose end lies a month before its start.
        byte[] answer = ("{\"PoiInfos\":[],\"PoiDetailInfos\":["
                + "{\"PID\":\"A1\",\"Name\":\"Tea Fair\",\"StartTime\":\"" + thisMonth + "10\",\"EndTime\":\"" + thisMonth + "12\"},"
                + "{\"PID\":\"A2\",\"Name\":\"Kite Day\",\"StartTime\":\"" + thisMonth + "14\",\"EndTime\":\"14 May\"},"
                + "{\"PID\":\"A3\",\"Name\":\"Night Market\",\"StartTime\":\"" + thisMonth + "20\",\"EndTime\":\""
                + format.format(month.getTime()) + "25\"}]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, read back through getAddress. The handler
        // answers every path with the same 200 response of exactly answer.length bytes, and close
        // ends each exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("travel.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            TourCalendarActivity activity = Robolectric.buildActivity(TourCalendarActivity.class).setup().get();
            ListView list = laidOutList(activity);

            // A single row, since every event that is shown starts in the current month.
            assertEquals(1, list.getAdapter().getCount());
            // Kite Day, whose end date cannot be parsed, is left out. Night Market, ending before
            // it starts, still appears after Tea Fair.
            assertEquals(Arrays.asList("Tea Fair", "Night Market"), eventNames(list.getChildAt(0)));
        } finally {
            server.stop(0);
            ReplacementServer.start();
        }
    }
}
