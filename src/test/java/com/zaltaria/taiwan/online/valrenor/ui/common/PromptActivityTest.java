package com.zaltaria.taiwan.online.valrenor.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptActivityTest {

    @Test
    public void showsTheTextAndOpensTheUrlInTheBrowser() {
        Intent intent = PromptActivity.getIntentBy(RuntimeEnvironment.getApplication(),
                "Title", "Some text", "https://example.org/page");
        PromptActivity activity = Robolectric.buildActivity(PromptActivity.class, intent).setup().get();

        assertEquals("Some text", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());
        Button open = activity.findViewById(R.id.btn_open);
        assertEquals("Title", open.getText().toString());

        open.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.org/page", started.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));
    }
}
