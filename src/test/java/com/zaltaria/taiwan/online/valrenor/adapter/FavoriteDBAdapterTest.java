/*
 * Opens FavoriteDBAdapter on Robolectric's application context, inserts two PoiInfo records parsed
 * from JSON by Gson and reads one back through getEntry and convertToPoiInfo, checking only its
 * PID.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.google.gson.Gson;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites table, one row read back by its id. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDBAdapterTest {

    @Test
    public void anEntryIsReadBackByItsId() {
        FavoriteDBAdapter adapter = new FavoriteDBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // FAV_1 goes in first so that the looked-up row is not the only one; a lookup that ignored
        // the id and returned the first row would give FAV_1 and fail.
        adapter.insertEntry(new Gson().fromJson("{\"PID\":\"FAV_1\",\"Name\":\"Tea house\",\"AddClass\":\"Food\"}", PoiInfo.class));
        long id = adapter.insertEntry(new Gson().fromJson("{\"PID\":\"FAV_2\",\"Name\":\"Noodle bar\",\"AddClass\":\"Food\"}", PoiInfo.class));
        Cursor cursor = adapter.getEntry(id);
        assertEquals("FAV_2", adapter.convertToPoiInfo(cursor).getPid());
        cursor.close();
        adapter.close();
    }
}
