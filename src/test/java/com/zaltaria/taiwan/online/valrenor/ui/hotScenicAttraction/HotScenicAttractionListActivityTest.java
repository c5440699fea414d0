/*
 * Opens the hot scenic attraction list the way the side bar does and checks that it holds three
 * rows. A tap on the second row must start PromptActivity with that row's title, image, page
 * address and button text. Row 1's text and image are checked both in the adapter and in the
 * extras, so the test ties what the adapter shows to what the tap passes on.
 */
package com.zaltaria.taiwan.online.valrenor.ui.hotScenicAttraction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextListAdapter;
import com.zaltaria.taiwan.online.valrenor.ui.common.PromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotScenicAttractionListActivityTest {

    @Test
    public void tapOnARowOpensThePromptOfThatAttraction() {
        Intent fromSideBar = new Intent(RuntimeEnvironment.getApplication(), HotScenicAttractionListActivity.class);
        HotScenicAttractionListActivity activity = Robolectric.buildActivity(HotScenicAttractionListActivity.class, fromSideBar).setup().get();

        ListView listView = activity.findViewById(R.id.listView);
        ImageTextListAdapter adapter = (ImageTextListAdapter) listView.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Jiufen", adapter.getItem(1).getText());
        assertEquals(R.drawable.hot_scenic_02, adapter.getItem(1).getImageResId());

        // Position and id are both 1, which picks the second row; the view argument is null, so
        // only the position and id carry the choice.
        listView.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromptActivity.class.getName(), started.getComponent().getClassName());
        // Title and drawable in the extras must equal row 1's adapter item checked above.
        assertEquals("Jiufen", started.getStringExtra(PromptActivity.BUNDLE_TITLE));
        assertEquals("https://travelapp.example/hot/jiufen", started.getStringExtra(PromptActivity.BUNDLE_URL));
        assertEquals(R.drawable.hot_scenic_02, started.getIntExtra(PromptActivity.BUNDLE_DRAWABLE_RES_ID, 0));
        assertEquals("Open the Jiufen page", started.getStringExtra(PromptActivity.BUNDLE_BTN_TEXT));
    }
}
