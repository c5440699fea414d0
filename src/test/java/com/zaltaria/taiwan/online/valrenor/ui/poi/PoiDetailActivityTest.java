/*
 * Exercises the place detail screen in two ways. Opened with only a PoiInfo, the screen fetches
 * the detail itself, and the test polls until the description appears. Opened with a ready
 * PoiDetailInfo, it fills at once. The tests check which rows, badges and buttons show, the
 * intents that navigate, search, report, more addresses and AR build, swipes on the picture
 * flipper, and a parcel round trip. LANTERN_INFO and LANTERN_DETAIL are shared fixtures;
 * ReplacementServer.start() has to run before any open that fetches.
 */
package com.zaltaria.taiwan.online.valrenor.ui.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.ui.ar.UiArDirectionViewActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailActivityTest {

    /**
     * Fixture place for the ready-detail path; its Type is empty.
     */
    static final String LANTERN_INFO = "{\"PID\":\"A0002\",\"Name\":\"Taipei Lantern Festival\",\"Px\":121.5079,"
            + "\"Py\":25.0422,\"Address\":\"Ximending, Wanhua\",\"AddClass\":\"Activity\",\"Type\":\"\"}";
    /**
     * Detail fixture for the same pid. It carries a map address for navigate, a cycle for the
     * parcel test and two locations for the more-addresses screen.
     */
    static final String LANTERN_DETAIL = "{\"PID\":\"A0002\",\"Name\":\"Taipei Lantern Festival\","
            + "\"Description\":\"Lanterns in Ximending.\",\"Cycle\":\"Yearly\",\"Address\":\"Ximending, Wanhua\",\"Opentime\":\"18:00-22:00\","
            + "\"MapURL\":\"https://maps.example/route?to=A0002\",\"Locations\":["
            + "{\"locationName\":\"Main lantern area\",\"locationLat\":\"25.042200\",\"locationLng\":\"121.507900\"},"
            + "{\"locationName\":\"North Gate area\",\"locationLat\":\"25.047700\",\"locationLng\":\"121.511200\"}]}";

    /**
     * Chooses the intent factory by whether a detail is given. With null, the two-argument form is
     * used and the screen must fetch the detail; otherwise the detail travels in the intent.
     * Package-private access lets other classes in this package call it.
     */
    static PoiDetailActivity open(PoiInfo info, PoiDetailInfo detail) {
        Intent intent = detail == null
                ? PoiDetailActivity.getIntentById(RuntimeEnvironment.getApplication(), info)
                : PoiDetailActivity.getIntentById(RuntimeEnvironment.getApplication(), info, detail);
        return Robolectric.buildActivity(PoiDetailActivity.class, intent).setup().get();
    }

    /** Opens the place with its PoiInfo only and waits for the detail the screen fetches. */
    private static PoiDetailActivity openAndFetch(String infoJson) throws Exception {
        PoiDetailActivity activity = open(PoiInfo.getPoiInfo(infoJson), null);
        TextView description = activity.findViewById(R.id.text_description);
        // Polls at most 200 times with 25 ms sleeps, about 5 seconds, idling the main looper each
        // round so a result posted back from the fetch gets delivered. It stops once the
        // description has text. A timeout does not fail here; the caller's assertions do.
        for (int i = 0; i < 200 && description.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return activity;
    }

    private static String text(PoiDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the visibility of the text view's parent, the container that holds a row's label and
     * value.
     */
    private static int rowVisibility(PoiDetailActivity activity, int id) {
        return ((View) activity.findViewById(id).getParent()).getVisibility();
    }

    @Test
    public void aDetailFetchedFromTheReplacementFillsTheScreen() throws Exception {
        // The three fetching opens below depend on this call coming first.
        ReplacementServer.start();
        PoiDetailActivity activity = openAndFetch("{\"PID\":\"M0003\",\"Name\":\"Halal Noodles\",\"Px\":121.5227,"
                + "\"Py\":25.053,\"Address\":\"Nanjing W. Rd.\",\"AddClass\":\"Muslim\",\"Type\":\"HK,MR\"}");

        assertEquals("Halal Noodles", text(activity, R.id.text_name));
        assertEquals("臺北市中山區南京西路12號", text(activity, R.id.text_address));
        assertEquals("穆斯林友善餐廳 中山店，位於中山區。", text(activity, R.id.text_description));
        assertEquals("09:00-17:00", text(activity, R.id.text_time));
        assertEquals("02-25218899", text(activity, R.id.text_tel));
        // With a number, the telephone row shows; both activity time rows are gone for this
        // Muslim-class place.
        assertEquals(View.VISIBLE, rowVisibility(activity, R.id.text_tel));
        assertEquals(View.GONE, rowVisibility(activity, R.id.text_activity_start_time));
        assertEquals(View.GONE, rowVisibility(activity, R.id.text_activity_end_time));
        // Invisible rather than gone once loading has finished.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        ImageView third = activity.findViewById(R.id.imageView03);
        // The third picture slot holds the default drawable.
        assertEquals(R.drawable.pic_default, shadowOf(third.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_navi).getVisibility());
        // With Type "HK,MR", the HK and MR badges show inside the visible group while Fr and Mft
        // stay gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_mfr).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewHk).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewMr).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewFr).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewMft).getVisibility());

        // For this place, the navigate button, the badge group and the more button are all gone.
        PoiDetailActivity noMap = openAndFetch("{\"PID\":\"S0001\",\"Name\":\"Taipei 101\",\"Px\":121.5645,"
                + "\"Py\":25.0339,\"AddClass\":\"Scenic\",\"Type\":\"\"}");
        assertEquals("臺北101觀景台，位於信義區。", text(noMap, R.id.text_description));
        assertEquals(View.GONE, noMap.findViewById(R.id.btn_navi).getVisibility());
        assertEquals(View.GONE, noMap.findViewById(R.id.group_mfr).getVisibility());
        assertEquals(View.GONE, noMap.findViewById(R.id.btnMore).getVisibility());

        // Only the more button is checked here; the fetched detail of this place makes it visible.
        PoiDetailActivity threePlaces = openAndFetch("{\"PID\":\"V0001\",\"Name\":\"Taipei Station\",\"Px\":121.5171,"
                + "\"Py\":25.0477,\"AddClass\":\"TravelCenter\",\"Type\":\"\"}");
        assertEquals(View.VISIBLE, threePlaces.findViewById(R.id.btnMore).getVisibility());
    }

    @Test
    public void reportNavigateSearchAndMoreAddressesStartTheIntentsTheCodeBuilds() {
        PoiDetailActivity activity = open(PoiInfo.getPoiInfo(LANTERN_INFO), PoiDetailInfo.get(LANTERN_DETAIL));

        // Navigate opens BrowserActivity on the detail's MapURL unchanged.
        activity.findViewById(R.id.btn_navi).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://maps.example/route?to=A0002", browser.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));

        activity.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The name is appended as is, so the expected address keeps its spaces.
        assertEquals("http://www.google.com/#q=Taipei Lantern Festival", search.getData().toString());

        activity.findViewById(R.id.btn_report).performClick();
        AlertDialog reportDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second report reason. The result is a chooser wrapping a SENDTO mailto intent
        // addressed to the mailto string. Its subject is that reason followed by the name in
        // brackets, for example "<reason>(Taipei Lantern Festival)".
        reportDialog.getListView().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.mailto), mail.getData().getSchemeSpecificPart());
        String item = activity.getResources().getStringArray(R.array.poi_report_list)[1];
        assertEquals(item + "(Taipei Lantern Festival)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        View more = activity.findViewById(R.id.btnMore);
        // Visible for this detail, which has two locations.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent moreIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiMoreAddressActivity.class.getName(), moreIntent.getComponent().getClassName());
        PoiMoreAddressActivity addresses = Robolectric.buildActivity(PoiMoreAddressActivity.class, moreIntent).setup().get();
        RecyclerView recycler = addresses.findViewById(R.id.recycler);
        // A RecyclerView makes no children until it is measured and laid out. The 480 by 800
        // layout leaves room for both locations to bind, so a child count of 2 matches the
        // fixture's two locations.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        assertEquals(2, recycler.getChildCount());
        TextView second = (TextView) recycler.getChildAt(1);
        assertEquals("North Gate area", second.getText().toString());
        second.performClick();
        Intent maps = shadowOf(addresses).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The second location's "25.047700" and "121.511200" come out as 25.0477,121.5112, so the
        // coordinates pass through number parsing before going into the destination.
        assertEquals("http://maps.google.com/maps?daddr=25.0477,121.5112", maps.getData().toString());
    }

    @Test
    public void arTapNeedsAPlaceWithALocationAndACamera() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PoiDetailActivity activity = open(PoiInfo.getPoiInfo(LANTERN_INFO), PoiDetailInfo.get(LANTERN_DETAIL));

        // Without the camera feature, the AR tap only shows the no-camera toast and starts nothing
        // checked here.
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        activity.findViewById(R.id.btn_ar).performClick();
        assertEquals(activity.getString(R.string.msg_device_has_no_camera), ShadowToast.getTextOfLatestToast());

        // With a camera, the AR screen is started with the PoiInfo as a parcel, and its pid
        // survives the trip.
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        activity.findViewById(R.id.btn_ar).performClick();
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(UiArDirectionViewActivity.class.getName(), ar.getComponent().getClassName());
        PoiInfo sent = ar.getParcelableExtra(PoiDetailActivity.BUNDLE_POI_INFO);
        assertEquals("A0002", sent.getPid());

        // A place with no Px or Py shows msg_error and starts nothing, even though the camera
        // feature is still true from above.
        PoiDetailActivity nowhere = open(PoiInfo.getPoiInfo("{\"PID\":\"X1\",\"Name\":\"Nowhere\",\"AddClass\":\"Scenic\"}"),
                PoiDetailInfo.get(LANTERN_DETAIL));
        nowhere.findViewById(R.id.btn_ar).performClick();
        assertEquals(nowhere.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(nowhere).getNextStartedActivity() == null);
    }

    /** A swipe across the flipper, sent to the window as a finger would send it. */
    private static void swipe(PoiDetailActivity activity, float fromX, float toX) {
        // Finds the flipper's position in the window so the offsets are relative to it; both
        // points sit 50 px below its top.
        int[] at = new int[2];
        activity.findViewById(R.id.viewFlipper).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up are 100 ms apart with no move events in between. A larger toX than fromX is
        // a swipe to the right, for example 100 to 300.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + 50, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + toX, at[1] + 50, 0);
        // Sent through the decor view rather than to the flipper, so whatever touch handling the
        // window has sees the gesture first.
        activity.getWindow().getDecorView().dispatchTouchEvent(down);
        activity.getWindow().getDecorView().dispatchTouchEvent(up);
    }

    @Test
    public void swipesTurnThePicturesByDirectionWithinTheFirstTwo() {
        PoiDetailActivity activity = open(PoiInfo.getPoiInfo(LANTERN_INFO), PoiDetailInfo.get(LANTERN_DETAIL));
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        // A right swipe moves from child 0 to 1 and a second one stays at 1; a left swipe returns
        // to 0, so turning is held to the first two pictures and does not wrap.
        swipe(activity, 100, 300);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(activity, 100, 300);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(activity, 300, 100);
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void aDetailPassedOnAsAParcelKeepsItsCycle() {
        Parcel parcel = Parcel.obtain();
        PoiDetailInfo.get(LANTERN_DETAIL).writeToParcel(parcel, 0);
        // Rewinds to the start before reading; without it, createFromParcel would read from the
        // end of what was written.
        parcel.setDataPosition(0);
        PoiDetailInfo copy = PoiDetailInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Yearly", copy.getCycle());
        assertEquals(2, copy.getLocations().size());
    }
}
