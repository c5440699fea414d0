/*
 * Follows one favourite across three screens. The detail screen adds it after a confirming dialog.
 * The setting screen's favourite row starts the favourites list, a tap on the favourite's row
 * there starts the detail screen with its PoiInfo, and the row's delete control removes it after a
 * second confirmation. The favourite store is the state the screens share: FavoriteHelper is asked
 * about the pid after the add and after the delete. The steps must run in this order, because each
 * screen sees only what the step before it stored.
 */
package com.zaltaria.taiwan.online.valrenor.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.FavoriteInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.ui.setting.SettingActivity;
import com.zaltaria.taiwan.online.valrenor.utils.FavoriteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private static final String PID = "S0003";

    /**
     * Scans the adapter in order and returns the first position whose FavoriteInfo has this pid,
     * or -1 when none does, including on an empty list. The test uses -1 both to fail when the
     * favourite is missing and to prove it gone after the delete. The cast assumes every item is a
     * FavoriteInfo.
     */
    private static int positionOf(ListView list, String pid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (pid.equals(((FavoriteInfo) list.getAdapter().getItem(i)).getPid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Presses the positive button of the most recent dialog and then idles the main looper, so
     * that work the click posts runs before the next assertion. Without the idle, the checks that
     * follow could still see the state from before the confirmation.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFavouriteAddedOnTheDetailIsListedOpenedAndDeleted() {
        PoiInfo info = PoiInfo.getPoiInfo("{\"PID\":\"" + PID + "\",\"Name\":\"Memorial Hall\",\"Px\":121.5218,"
                + "\"Py\":25.0346,\"Address\":\"Zhongshan S. Rd. 21\",\"AddClass\":\"Scenic\"}");
        PoiDetailInfo detail = PoiDetailInfo.get("{\"PID\":\"" + PID + "\",\"Name\":\"Memorial Hall\",\"Locations\":[]}");
        PoiDetailActivity poi = Robolectric.buildActivity(PoiDetailActivity.class,
                PoiDetailActivity.getIntentById(RuntimeEnvironment.getApplication(), info, detail)).setup().get();
        Button add = poi.findViewById(R.id.btn_add_fav);
        String stored = poi.getString(R.string.already_added_favorite);

        // This click only opens the confirming dialog; the button text changes once the dialog is
        // confirmed. The second click below, on a place already stored, shows a toast with that
        // same text.
        add.performClick();
        confirmLatestDialog();
        assertEquals(stored, add.getText().toString());
        assertTrue(FavoriteHelper.isExistByPid(poi, PID));
        add.performClick();
        assertEquals(stored, ShadowToast.getTextOfLatestToast());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_favorite).performClick();
        Intent toFavourites = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyFavoriteActivity.class.getName(), toFavourites.getComponent().getClassName());
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class, toFavourites).setup().get();
        ListView list = favourites.findViewById(R.id.favorite_list);
        int position = positionOf(list, PID);
        assertTrue(position >= 0);
        // The count is taken before the delete, so the later check proves that exactly one row
        // went away.
        int count = list.getAdapter().getCount();

        // Builds the row through the adapter instead of relying on laid-out children; the same row
        // is reused further down for its delete control.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        Intent toDetail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(PoiDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        PoiInfo opened = toDetail.getParcelableExtra(PoiDetailActivity.BUNDLE_POI_INFO);
        assertEquals("Memorial Hall", opened.getName());

        row.findViewById(R.id.delete).performClick();
        confirmLatestDialog();
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals(-1, positionOf(list, PID));
        assertFalse(FavoriteHelper.isExistByPid(favourites, PID));
    }
}
