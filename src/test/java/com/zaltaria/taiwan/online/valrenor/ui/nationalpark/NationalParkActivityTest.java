/*
 * Opens the national park list as the side bar does and checks that it holds three parks and that
 * the second is Taroko with its image. A tap on it must start BrowserActivity with that park's
 * page address and its name as the title.
 */
package com.zaltaria.taiwan.online.valrenor.ui.nationalpark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextListAdapter;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NationalParkActivityTest {

    @Test
    public void tapOnAParkOpensItsPageInTheBrowser() {
        Intent fromSideBar = new Intent(RuntimeEnvironment.getApplication(), NationalParkActivity.class);
        NationalParkActivity activity = Robolectric.buildActivity(NationalParkActivity.class, fromSideBar).setup().get();

        ListView listView = activity.findViewById(R.id.listView);
        ImageTextListAdapter adapter = (ImageTextListAdapter) listView.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Taroko National Park", adapter.getItem(1).getText());
        assertEquals(R.drawable.national_02, adapter.getItem(1).getImageResId());

        // Second row by position and id 1, with no row view passed.
        listView.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://travelapp.example/park/taroko", started.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));
        // The title is read with a literal key rather than a constant, so this check breaks if the
        // browser side renames that key.
        assertEquals("Taroko National Park", started.getStringExtra("page_title_name"));
    }
}
