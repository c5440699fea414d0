/*
 * Opens TaiwanTourInfoListActivity with a plain intent, as the side bar does, and checks its title
 * and 14 rows. A header row click must start nothing, and a language row click must start
 * BrowserActivity with that language's page and the screen's title as extras.
 */
package com.zaltaria.taiwan.online.valrenor.ui.tour_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaiwanTourInfoListActivityTest {

    @Test
    public void languageRowsOpenTheirPageAndHeadersDoNothing() {
        Intent fromSideBar = new Intent(RuntimeEnvironment.getApplication(), TaiwanTourInfoListActivity.class);
        TaiwanTourInfoListActivity activity = Robolectric.buildActivity(TaiwanTourInfoListActivity.class, fromSideBar).setup().get();
        assertEquals("Taiwan Tour Info", activity.getSupportActionBar().getTitle().toString());

        ListView listView = activity.findViewById(R.id.listView);
        assertEquals(14, listView.getAdapter().getCount());

        // Position 4 is a header row, so clicking it starts no activity.
        listView.performItemClick(null, 4, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Position 2 is a language row; the started intent must name BrowserActivity and carry the
        // Japanese page URL and the same page title.
        listView.performItemClick(null, 2, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://travelapp.example/tour-info/ja", started.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));
        assertEquals("Taiwan Tour Info", started.getStringExtra("page_title_name"));
    }
}
