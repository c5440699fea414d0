/*
 * Opens the POI icon screen, finds the public transit category by its title and taps it. The tap
 * must put that title in the category header, move the selected flag from the first category to
 * the tapped one, and fill the icon grid with nine cells from MRT to the double-decker bus.
 * Selection lives in each SearchMenuItem's selected flag, which the test reads back from the
 * category adapter.
 */
package com.zaltaria.taiwan.online.valrenor.ui.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiIconPresentationActivityTest {

    @Test
    public void aTapOnACategoryShowsItsIcons() {
        PoiIconPresentationActivity activity = Robolectric.buildActivity(PoiIconPresentationActivity.class).setup().get();
        GridView categories = activity.findViewById(R.id.gridview_poi_category);
        String transit = activity.getString(R.string.search_menu_public_transit);
        // Stays -1 if no title matches, and then the getView call below fails; if several titles
        // match, the last one wins.
        int position = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (transit.equals(((SearchMenuItem) categories.getAdapter().getItem(i)).getTitleName())) {
                position = i;
            }
        }

        // Builds the cell through the adapter for the click, so no layout pass is needed.
        categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, position);

        assertEquals(transit, ((TextView) activity.findViewById(R.id.textView_category_title)).getText().toString());
        ListAdapter categoryAdapter = categories.getAdapter();
        assertTrue(((SearchMenuItem) categoryAdapter.getItem(position)).isSelected());
        assertFalse("the first category is no longer highlighted", ((SearchMenuItem) categoryAdapter.getItem(0)).isSelected());
        GridView icons = activity.findViewById(R.id.gridview_poi_icon);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < icons.getAdapter().getCount(); i++) {
            // Each icon's name is read by binding the cell through the adapter, so the check does
            // not depend on which cells are laid out.
            View cell = icons.getAdapter().getView(i, null, icons);
            names.add(((TextView) cell.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(9, names.size());
        assertEquals(activity.getString(R.string.poi_icon_mrt), names.get(0));
        assertEquals(activity.getString(R.string.poi_icon_taipei_double_decker_bus), names.get(8));
    }
}
