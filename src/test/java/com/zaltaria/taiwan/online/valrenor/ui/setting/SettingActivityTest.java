/*
 * Checks that the push checkbox in SettingActivity starts checked and that each click's new state
 * is what the next, freshly built activity shows, so the setting outlives the activity.
 */
package com.zaltaria.taiwan.online.valrenor.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zaltaria.taiwan.online.valrenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Builds a new activity on each call, so the box reflects the stored setting rather than the
     * previous instance's view.
     */
    private static CheckBox openPushBox() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.checkBox);
    }

    @Test
    public void thePushBoxShowsAndKeepsTheSetting() {
        CheckBox push = openPushBox();
        assertTrue(push.isChecked());
        push.performClick();

        CheckBox again = openPushBox();
        assertFalse(again.isChecked());
        assertTrue(again.isEnabled());
        again.performClick();
        assertTrue(openPushBox().isChecked());
    }
}
