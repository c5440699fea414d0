/*
 * Stores one WifiInfo with a site id, name and latitude through WifiDBAdapter, then reads it back
 * by the id insertEntry returned, using getEntry and convertToWifiInfo, and checks that the name
 * and the latitude survive the round trip.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.zaltaria.taiwan.online.valrenor.model.web.opendata.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiDBAdapterTest {

    @Test
    public void aStoredSiteLookedUpByItsIdReadsBack() {
        WifiDBAdapter adapter = new WifiDBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        WifiInfo hall = new WifiInfo();
        hall.setSITEID("A-1");
        hall.setNAME("Taipei Main Station Hall");
        hall.setLATITUDE(25.0478);
        long id = adapter.insertEntry(hall);

        Cursor entry = adapter.getEntry(id);
        WifiInfo read = adapter.convertToWifiInfo(entry);
        assertEquals("Taipei Main Station Hall", read.getNAME());
        // The latitude is compared as a double within 1e-9, so a store that loses precision beyond
        // that fails.
        assertEquals(25.0478, read.getLATITUDE(), 1e-9);
        entry.close();
        adapter.close();
    }
}
