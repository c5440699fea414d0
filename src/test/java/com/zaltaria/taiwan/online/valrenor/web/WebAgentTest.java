/*
 * Runs WebAgent.getAllPoiInfo against a local ReplacementServer started before each test, checking
 * a filtered, distance-ordered answer and two failure shapes. After each test the address that
 * start returned is written back into the WebService.SERVER_SETTING system property, so the test
 * that points it at an unreachable port leaves the next test talking to the replacement again.
 */
package com.zaltaria.taiwan.online.valrenor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.request.PoiInfoRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WebAgentTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private String mServer;

    @Before
    public void startServer() throws Exception {
        mServer = ReplacementServer.start();
    }

    @After
    public void restoreSetting() {
        System.setProperty(WebService.SERVER_SETTING, mServer);
    }

    @Test
    public void getAllPoiInfoAnswersTheNearestPlacesOfTheAskedClassesFirst() throws Exception {
        // At Taipei Main Station (Fx is the longitude, Fy the latitude).
        AllPoiInfo info = WebAgent.getAllPoiInfo(mContext,
                new PoiInfoRequest("Default,Hotel,TRA", "", "TW", "", 121.5170, 25.0478));

        assertTrue(info.isSuccess());
        List<PoiInfo> places = info.getAllInfoItems();
        // The first place must be a TRA one at distance 0 from the asked point.
        assertEquals("1000", places.get(0).getPid());
        assertEquals("TRA", places.get(0).getAddClass());
        assertEquals(0, places.get(0).getDistance());
        boolean hotel = false;
        // Each place must be of class Hotel or TRA (never Default, though it was asked), within
        // 10000 of the point, in non-decreasing distance, and at least one must match Hotel.
        for (int i = 0; i < places.size(); i++) {
            PoiInfo place = places.get(i);
            assertTrue(place.getAddClass(), Arrays.asList("Hotel", "TRA").contains(place.getAddClass()));
            assertTrue(place.getDistance() <= 10000);
            if (i > 0) {
                assertTrue(places.get(i - 1).getDistance() <= place.getDistance());
            }
            hotel |= place.isMatchAddClass("Hotel");
        }
        assertTrue(hotel);
    }

    @Test
    public void failuresGiveNoPlaces() throws Exception {
        // No addclass in the body: the replacement answers the failure shape.
        AllPoiInfo refused = WebAgent.getAllPoiInfo(mContext, new PoiInfoRequest(null, "", "TW", "", 121.5170, 25.0478));
        // A refusal still parses: isSuccess is false and the list is empty rather than null.
        assertFalse(refused.isSuccess());
        assertTrue(refused.getAllInfoItems().isEmpty());

        // No server at all: WebService gives "" and the answer is empty, not a crash.
        System.setProperty(WebService.SERVER_SETTING, "http://127.0.0.1:1");
        AllPoiInfo unreachable = WebAgent.getAllPoiInfo(mContext, new PoiInfoRequest("TRA", "", "TW", "", 121.5170, 25.0478));
        assertFalse(unreachable.isSuccess());
        // Unlike the refusal above, an unreachable server leaves the list null rather than empty.
        assertNull(unreachable.getAllInfoItems());
    }
}
