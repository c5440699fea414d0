/*
 * Opens BrowserActivity through getIntentByUrl with a URL and a title, then checks its WebView
 * through Robolectric shadows. The about page loads only when a network is active. A mailto link
 * becomes an ACTION_SENDTO intent with subject and body extras. A load error shows a dialog whose
 * positive button finishes the activity.
 */
package com.zaltaria.taiwan.online.valrenor.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static BrowserActivity open(String url, String title) {
        Intent intent = BrowserActivity.getIntentByUrl(RuntimeEnvironment.getApplication(), url, title);
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void aboutLoadsTheVersionedUrlOnlyWithANetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // about_url takes the version name as a format argument. The expected string fixes both
        // the resource and a version name of 1.0 in the test build.
        String url = app.getString(R.string.about_url, AppUtils.getVersionName(app));
        assertEquals("https://travelapp.example/about?version=1.0", url);

        BrowserActivity activity = open(url, app.getString(R.string.about));
        // The title passed to the factory becomes the activity's title.
        assertEquals("About", activity.getTitle().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity loads nothing, so the shadow's last loaded URL
        // stays null.
        shadowOf(cm).setActiveNetworkInfo(null);
        BrowserActivity offline = open(url, app.getString(R.string.about));
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void mailtoLinkIsHandedToAMailApp() {
        BrowserActivity activity = open("https://travelapp.example/contact", "Contact");
        WebView webView = activity.findViewById(R.id.webview);
        // The client is taken from the shadow and called directly, as the WebView would on
        // navigation. A true result means the activity handled the URL itself.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@travelapp.example?subject=Hello&body=Hi"));

        // The query's subject and body become EXTRA_SUBJECT and EXTRA_TEXT. Only the address stays
        // in the data URI's scheme-specific part.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("help@travelapp.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loadErrorShowsTheDialogWhoseButtonClosesTheScreen() {
        BrowserActivity activity = open("https://travelapp.example/missing", "Missing");
        WebView webView = activity.findViewById(R.id.webview);
        // Calls the four-argument onReceivedError directly with a host-lookup failure, as if the
        // page load had failed.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://travelapp.example/missing");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.network_error_try_later),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper is
        // idled before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
