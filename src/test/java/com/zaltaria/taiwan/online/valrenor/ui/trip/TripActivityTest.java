/*
 * Follows a trip from the list to the browser: TripActivity lists three trips with pictures. A tap
 * starts PromptActivity with that trip's drawable, the prompt shows the trip's text, and its
 * button, labelled with the trip's name, starts BrowserActivity with the trip's page URL.
 */
package com.zaltaria.taiwan.online.valrenor.ui.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextListAdapter;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.PromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripActivityTest {

    @Test
    public void tapOnATripOpensItsPromptWhoseButtonOpensTheBrowser() {
        Intent fromSideBar = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class);
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, fromSideBar).setup().get();

        ListView listView = activity.findViewById(R.id.listView);
        ImageTextListAdapter adapter = (ImageTextListAdapter) listView.getAdapter();
        // Three trips are listed for the app's language.
        assertEquals(3, adapter.getCount());
        // English (lang 2): the second row has the culture picture
        assertEquals("Culture and Heritage", adapter.getItem(1).getText());
        assertEquals(R.drawable.trip_culture_heritage, adapter.getItem(1).getImageResId());

        // Clicking position 1 must start the prompt for the Culture and Heritage trip.
        listView.performItemClick(null, 1, 1);

        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromptActivity.class.getName(), prompt.getComponent().getClassName());
        // The default of 0 makes a missing drawable extra fail the assertion instead of matching.
        assertEquals(R.drawable.trip_culture_heritage, prompt.getIntExtra(PromptActivity.BUNDLE_DRAWABLE_RES_ID, 0));

        // Builds the prompt from the captured intent, so it shows exactly what the list handed
        // over.
        PromptActivity promptActivity = Robolectric.buildActivity(PromptActivity.class, prompt).setup().get();
        assertEquals("Temples, old streets and museums.",
                ((TextView) promptActivity.findViewById(R.id.txt_content)).getText().toString());
        Button open = promptActivity.findViewById(R.id.btn_open);
        // The open button is labelled with the trip's name.
        assertEquals("Culture and Heritage", open.getText().toString());
        open.performClick();

        Intent browser = shadowOf(promptActivity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser intent must carry the English culture page.
        assertEquals("https://travelapp.example/trip/en/culture", browser.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));
    }
}
