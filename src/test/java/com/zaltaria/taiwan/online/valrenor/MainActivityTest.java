/*
 * Robolectric tests that drive MainActivity's home screen against the replacement server, which is
 * started once for the class. setUp clears the static location and place state and checks
 * categories "1,2" for "TW", so each test starts alike. start picks the permission and GPS state,
 * and fixAt feeds GPS fixes. Launcher's idleUntil and idleFor wait out queries that run off the
 * main thread. The place helpers read HomeQueryManager.getAllPois, and touch, tap and
 * openFromMarker fake finger input on the grid and the map.
 */
package com.zaltaria.taiwan.online.valrenor;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.task.IPoiQueryResult;
import com.zaltaria.taiwan.online.valrenor.ui.MySupportMapFragment;
import com.zaltaria.taiwan.online.valrenor.ui.calendar.TourCalendarActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.ui.hotScenicAttraction.HotScenicAttractionListActivity;
import com.zaltaria.taiwan.online.valrenor.ui.nationalpark.NationalParkActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ptx.PtxAirportActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ptx.PtxTraSearchActivity;
import com.zaltaria.taiwan.online.valrenor.ui.setting.SettingActivity;
import com.zaltaria.taiwan.online.valrenor.ui.tour_info.TaiwanTourInfoListActivity;
import com.zaltaria.taiwan.online.valrenor.ui.trip.TripActivity;
import com.zaltaria.taiwan.online.valrenor.ui.wifi.NearByWifiInfoActivity;
import com.zaltaria.taiwan.online.valrenor.utils.FavoriteHelper;
import com.zaltaria.taiwan.online.valrenor.utils.HomeQueryManager;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.PermissionManager;
import com.zaltaria.taiwan.online.valrenor.utils.SettingsManager;
import com.zaltaria.taiwan.online.valrenor.utils.SearchMenu.SearchMenuHelper;
import com.zaltaria.taiwan.online.valrenor.widget.dialog.MapSearchDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import replacement.ReplacementServer;

import static com.zaltaria.taiwan.online.valrenor.Launcher.idleFor;
import static com.zaltaria.taiwan.online.valrenor.Launcher.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, through MainActivity as the launcher builds it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rTW-w360dp-h640dp")
public class MainActivityTest {

    /**
     * Base address returned by ReplacementServer.start; the link tabs are expected to load pages
     * under it.
     */
    private static String sServer;
    private Application mApp;
    private LocationManager mLocationManager;
    /**
     * Kept so a test can pause and resume the same activity, as the favourite test does.
     */
    private ActivityController<MainActivity> mController;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static because @BeforeClass runs once before any instance exists.
        sServer = ReplacementServer.start();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mLocationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // The app keeps its location manager and places in statics; a new test is a new start.
        MyLocationManager.removeUpdate();
        // Drops any manual location a previous test set, so getSystemOrManualLocation starts from
        // the system fix.
        MyLocationManager.cleanMuanLocation();
        // Empties the shared place list, so hasPlace waits for this test's own answer and not a
        // leftover one.
        HomeQueryManager.resetAllPoi(mApp, false);
        // Categories 1 and 2 checked is the start the tests assert against, e.g. the search test
        // expects [1, 2] back after clearing.
        SettingsManager.HomeMenu.setCheckedCategory(mApp, "TW", "1,2");
        // Clears the cached row height so each new activity measures its grid rows again.
        SearchMenuHelper.mSingleRowHeight = 0;
        SearchMenuHelper.hasSetHeight = false;
    }

    /**
     * With permitted false nothing is granted, so the activity asks for permissions; the network
     * provider is always off, so only fixAt's GPS fixes give a location.
     */
    private MainActivity start(boolean permitted, boolean gps) {
        if (permitted) {
            shadowOf(mApp).grantPermissions(PermissionManager.TOTAL);
        }
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // setup runs the activity through create, start, resume and making it visible.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        return mController.get();
    }

    private void fixAt(double lat, double lon) {
        // The app asks for at most one fix a second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // Both timestamps are set to now so the fix carries current times on both clocks.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(mLocationManager).simulateLocation(fix);
    }

    /**
     * getMapAsync delivers the map through the main looper, so it is idled before reading; the
     * one-element array lets the lambda store it, and the result is null if the callback never
     * ran.
     */
    private static GoogleMap map(MainActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(activity).getMapAsync(m -> map[0] = m);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return map[0];
    }

    private static MySupportMapFragment mapFragment(MainActivity activity) {
        return (MySupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * Assumes the place list is not null, unlike hasPlace; a null list throws NullPointerException
     * here.
     */
    private static Set<String> classes() {
        Set<String> classes = new HashSet<>();
        for (PoiInfo poi : HomeQueryManager.getAllPois()) {
            classes.add(poi.getAddClass());
        }
        return classes;
    }

    /**
     * Null-safe because idleUntil polls it before the first query has answered.
     */
    private static boolean hasPlace(String name) {
        if (HomeQueryManager.getAllPois() == null) {
            return false;
        }
        for (PoiInfo poi : HomeQueryManager.getAllPois()) {
            if (poi.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts exact name matches, so a place added twice shows as 2.
     */
    private static int count(String name) {
        int count = 0;
        for (PoiInfo poi : HomeQueryManager.getAllPois()) {
            count += poi.getName().equals(name) ? 1 : 0;
        }
        return count;
    }

    /**
     * Fails with the missing name as the message instead of returning null.
     */
    private static PoiInfo place(String name) {
        for (PoiInfo poi : HomeQueryManager.getAllPois()) {
            if (poi.getName().equals(name)) {
                return poi;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Coordinates are relative to the view; the event is recycled once dispatched, since the view
     * does not keep it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The looper is idled so click handlers posted by the view run before the caller checks
     * anything.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A tap on the category cell at a position of the grid. */
    private static void tapCategory(GridView grid, int position) {
        // A GridView only holds views for visible cells, so the child index is the position minus
        // the first visible one; a cell off screen gives null here.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        tap(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    /** Taps the marker drawn at a place, then its info window; the screen that starts, or null. */
    private static Intent openFromMarker(MainActivity activity, LatLng at) {
        View panel = mapFragment(activity).getView();
        GoogleMap map = map(activity);
        Point p = map.getProjection().toScreenLocation(at);
        // Taps 4 dp above the anchor point, where the marker is drawn; at density 2 that is 8 px
        // above.
        tap(panel, p.x, p.y - px(4));
        Point centre = map.getProjection().toScreenLocation(at);
        // After the marker tap the camera is expected to centre the place vertically, so the
        // projection is read again.
        assertEquals(panel.getHeight() / 2, centre.y);
        // The info window sits above the marker: 24 dp plus 12 dp above the centre, 72 px at
        // density 2.
        tap(panel, centre.x, centre.y - px(24) - px(12));
        // Returns null when the tap started no screen, which the routing test expects for one
        // class.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Rounds to the nearest pixel, so 4 dp at density 1.5 gives 6 px.
     */
    private static int px(int dp) {
        return Math.round(dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    @Test
    public void startShowsMenuRowTabsAndSideBarAndTheMenuExpands() throws Exception {
        MainActivity activity = start(true, true);
        GridView grid = activity.findViewById(R.id.gridview);
        int row = activity.getResources().getDimensionPixelSize(R.dimen.category_menu_default_height);
        // At start the grid shows a single row of the default height.
        assertEquals(row, grid.getHeight());
        // Ten side bar rows, matching the ten entries checked in sideBarRowsOpenTheirScreens.
        assertEquals(10, ((ListView) activity.findViewById(R.id.navList)).getAdapter().getCount());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tabs are filled asynchronously, so the test waits until all four exist.
        idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals(activity.getString(R.string.app_name), tabs.getTabAt(0).getText());
        // The zh-rTW qualifier gives the Traditional Chinese tab labels.
        assertEquals("交通資訊", tabs.getTabAt(2).getText());

        // The rows are as tall as the first cell bound again after it was laid out; the app
        // rebinds the cells on each return to the screen and each tap.
        ((android.widget.BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the top bar expands the menu; idleFor(300) lets the height change finish.
        activity.findViewById(R.id.layout_search_menu_top_bar).performClick();
        idleFor(300);
        row = SearchMenuHelper.getSingleRowHeight(activity);
        // Two categories checked lay out as two rows at the measured single-row height.
        assertEquals(2 * row, grid.getHeight());
        ImageView arrow = activity.findViewById(R.id.search_bar_icon);
        assertEquals(R.drawable.ic_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // A drag down on the grid collapses it again, and toggles nothing.
        touch(grid, MotionEvent.ACTION_DOWN, 100, 20);
        // The moves go 40 then 80 px down from the press at y 20, well past the touch slop.
        touch(grid, MotionEvent.ACTION_MOVE, 100, 60);
        touch(grid, MotionEvent.ACTION_MOVE, 100, 100);
        // The idle between the last move and the release lets the collapse run before the up
        // event.
        idleFor(300);
        touch(grid, MotionEvent.ACTION_UP, 100, 100);
        idleFor(300);
        assertEquals(row, grid.getHeight());
        assertEquals(R.drawable.ic_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // The checked categories stay "1,2", so the drag was not taken as a tap on a cell.
        assertEquals("1,2", SettingsManager.HomeMenu.getCheckedCategory(activity, "TW"));
    }

    @Test
    @Config(qualifiers = "ja-w360dp-h640dp")
    public void aSmallDragOnTheMenuInJapaneseKeepsItsHeight() throws Exception {
        MainActivity activity = start(true, true);
        GridView grid = activity.findViewById(R.id.gridview);
        int height = grid.getHeight();
        // Past the touch slop, then on by less than the 10 px that moves the menu.
        touch(grid, MotionEvent.ACTION_DOWN, 100, 20);
        // From y 20 to 40 passes the slop, and the further 5 px to 45 is under the 10 px step.
        touch(grid, MotionEvent.ACTION_MOVE, 100, 40);
        touch(grid, MotionEvent.ACTION_MOVE, 100, 45);
        idleFor(300);
        assertEquals(height, grid.getHeight());
    }

    @Test
    public void missingPermissionsAreAskedForThenSentToTheSettings() {
        MainActivity activity = start(false, true);
        // With nothing granted the first dialog explains why the permissions are needed.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permissions_message), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertArrayEquals(PermissionManager.TOTAL, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Every permission answered as denied; the result is fed directly with request code 1000
        // instead of waiting for a system dialog.
        int[] denied = new int[PermissionManager.TOTAL.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(1000, PermissionManager.TOTAL, denied);
        android.app.AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.need_permissions), shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Refusing ends the activity and opens the app's own details page in the system settings.
        assertTrue(activity.isFinishing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void heldPermissionsStartLocationAndTheCameraFollowsTheFix() {
        MainActivity activity = start(true, true);
        // No dialog appears when every permission is already held.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MyLocationManager.isGpsEnable());
        fixAt(25.0330, 121.5650);
        // The looper is idled so the camera move posted for the fix runs before the target is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LatLng target = map(activity).getCameraPosition().target;
        // The camera target must match the fix to within 1e-6 degrees.
        assertEquals(25.0330, target.latitude, 1e-6);
        assertEquals(121.5650, target.longitude, 1e-6);
    }

    @Test
    public void categoriesQueryAtTheCentreAndTogglesRemoveOrQuery() throws Exception {
        MainActivity activity = start(true, true);
        fixAt(25.0478, 121.5170);
        // Waits for a place known to be near this fix, showing the query for the checked
        // categories has answered.
        idleUntil(() -> hasPlace("臺北車站旅遊服務中心"));
        // The five classes that categories 1 and 2 bring at this spot.
        Set<String> shown = new HashSet<>(java.util.Arrays.asList("Scenic", "TravelCenter", "Inquire", "Food", "Muslim"));
        assertEquals(shown, classes());
        // An older query that answers empty after the newer one leaves the newer places drawn.
        java.lang.reflect.Field callback = MainActivity.class.getDeclaredField("mQueryCallback");
        callback.setAccessible(true);
        ((IPoiQueryResult) callback.get(activity)).onQueryUpdate(null, HomeQueryManager.mCurrentQueryIndex - 2);
        assertEquals(shown, classes());

        GridView grid = activity.findViewById(R.id.gridview);
        // Unchecking position 2 is checked right after the tap, with no wait for the server, so
        // its places leave at once.
        tapCategory(grid, 2);
        assertFalse(classes().contains("Food"));
        assertFalse(classes().contains("Muslim"));
        assertEquals("1", SettingsManager.HomeMenu.getCheckedCategory(activity, "TW"));

        tapCategory(grid, 0);
        // Checking position 0 needs a new query, so the test waits for its class to appear.
        idleUntil(() -> classes().contains("Activity"));
        assertFalse(classes().contains("Food"));
        assertEquals("0,1", SettingsManager.HomeMenu.getCheckedCategory(activity, "TW"));

        tapCategory(grid, 0);
        tapCategory(grid, 1);
        // With no category checked the list is empty and a toast says the map region holds no
        // places.
        assertTrue(HomeQueryManager.getAllPois().isEmpty());
        assertEquals(activity.getString(R.string.no_poi_on_current_map_region), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordSearchZoomsToItsResultsAndClearRestoresTheMenu() throws Exception {
        MainActivity activity = start(true, true);
        ImageButton search = activity.findViewById(R.id.btn_search);
        search.performClick();
        MapSearchDialog dialog = (MapSearchDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("臺北");
        dialog.findViewById(R.id.btnSearch).performClick();
        // A non-empty keyword closes the dialog and starts the search.
        assertFalse(dialog.isShowing());
        idleUntil(() -> hasPlace("臺北松山機場"));
        // Extra idle lets the camera finish zooming to the results before the visible region is
        // read.
        idleFor(100);

        LatLngBounds view = map(activity).getProjection().getVisibleRegion().latLngBounds;
        for (PoiInfo poi : HomeQueryManager.getAllPois()) {
            // Every result must contain the keyword and lie inside the region the map now shows.
            assertTrue(poi.getName(), poi.getName().contains("臺北"));
            assertTrue(poi.getName(), poi.getLat() >= view.southwest.latitude && poi.getLat() <= view.northeast.latitude
                    && poi.getLon() >= view.southwest.longitude && poi.getLon() <= view.northeast.longitude);
        }
        assertEquals(R.drawable.bu_map_search_no, shadowOf(search.getBackground()).getCreatedFromResId());
        GridView grid = activity.findViewById(R.id.gridview);
        // While search results are shown every category cell reads as selected.
        for (int i = 0; i < grid.getCount(); i++) {
            assertTrue(((SearchMenuItem) grid.getItemAtPosition(i)).isSelected());
        }

        search.performClick();
        // A second click clears the search, and the checked cells return to positions 1 and 2 from
        // setUp.
        assertEquals(R.drawable.button_search, shadowOf(search.getBackground()).getCreatedFromResId());
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            if (((SearchMenuItem) grid.getItemAtPosition(i)).isSelected()) {
                checked.add(i);
            }
        }
        assertEquals(java.util.Arrays.asList(1, 2), checked);
    }

    @Test
    public void anEmptyKeywordAsksForOne() {
        MainActivity activity = start(true, true);
        activity.findViewById(R.id.btn_search).performClick();
        MapSearchDialog dialog = (MapSearchDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSearch).performClick();
        // An empty keyword keeps the dialog open and shows a toast asking for one.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.please_input_keyword), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFavoriteCategoryDrawsTheSavedFavourites() throws Exception {
        // Clears favourites from earlier tests so only this one is saved.
        FavoriteHelper.cleanAllData(mApp);
        // Px is the longitude and Py the latitude, as the later marker tap at 25.0500, 121.5200
        // shows.
        PoiInfo favourite = new Gson().fromJson(
                "{\"PID\":\"FAV1\",\"Name\":\"My tea house\",\"Px\":121.5200,\"Py\":25.0500,\"AddClass\":\"Food\"}", PoiInfo.class);
        FavoriteHelper.insert(mApp, favourite, "");
        MainActivity activity = start(true, true);
        fixAt(25.0478, 121.5170);
        idleUntil(() -> hasPlace("臺北車站旅遊服務中心"));
        // Saved favourites are not drawn while their category is unchecked.
        assertFalse(hasPlace("My tea house"));

        // Position 7 lies in the second row, so the menu is expanded first.
        activity.findViewById(R.id.layout_search_menu_top_bar).performClick();
        idleFor(300);
        GridView grid = activity.findViewById(R.id.gridview);
        tapCategory(grid, 7);
        // The favourite comes from local storage, and the server places stay drawn next to it.
        assertTrue(place("My tea house").mIsLocalFavorite);
        assertTrue(hasPlace("臺北車站旅遊服務中心"));
        mController.pause().resume();
        // A pause and resume must not add the favourite a second time.
        assertEquals(1, count("My tea house"));

        tapCategory(grid, 7);
        assertFalse(hasPlace("My tea house"));

        // Favourites alone: the answer at a new centre is empty, and the favourite stays drawn.
        tapCategory(grid, 7);
        // Categories 1 and 2 are switched off, leaving favourites as the only checked one.
        tapCategory(grid, 1);
        tapCategory(grid, 2);
        // Cleared so the wait below only succeeds on a toast shown after this point.
        ShadowToast.reset();
        fixAt(25.0470, 121.5230);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The favourite's marker still opens the detail screen with the saved place.
        Intent opened = openFromMarker(activity, new LatLng(25.0500, 121.5200));
        assertEquals("My tea house", ((PoiInfo) opened.getParcelableExtra(PoiDetailActivity.BUNDLE_POI_INFO)).getName());

        FavoriteHelper.cleanAllData(mApp);
        mController.pause().resume();
        // Once storage is cleared, a resume drops the favourite from the map.
        assertFalse(hasPlace("My tea house"));
    }

    @Test
    public void anInfoWindowTapRoutesByClass() throws Exception {
        // Categories 1 and 5 are checked here so every class in the cases below is queried.
        SettingsManager.HomeMenu.setCheckedCategory(mApp, "TW", "1,5");
        MainActivity activity = start(true, true);
        // Each place is the nearest to a fix just south of it; a tap on its marker, then its window.
        Object[][] cases = {
                {"艋舺龍山寺", 25.0372, 121.4999, PoiDetailActivity.class},
                {"臺北松山機場", 25.0697, 121.5525, PtxAirportActivity.class},
                {"板橋車站", 25.0141, 121.4637, PtxTraSearchActivity.class},
                {"國父紀念館", 25.0400, 121.5598, null},
        };
        for (Object[] c : cases) {
            String name = (String) c[0];
            LatLng at = new LatLng((Double) c[1], (Double) c[2]);
            // Each case starts from an empty list so hasPlace waits for the answer at the new fix.
            HomeQueryManager.resetAllPoi(mApp, false);
            // 0.003 degrees of latitude is about 330 m, close enough that the place is the nearest
            // one.
            fixAt(at.latitude - 0.003, at.longitude);
            idleUntil(() -> hasPlace(name));
            Intent started = openFromMarker(activity, at);
            // A null expected screen means a tap on that class's window starts nothing.
            if (c[3] == null) {
                assertNull(name, started);
            } else {
                assertEquals(name, ((Class<?>) c[3]).getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void theLocationButtonGoesToTheFixOrOpensTheLocationSettings() {
        // GPS is off, so the location button shows a dialog instead of moving the map.
        MainActivity activity = start(true, false);
        ImageButton location = activity.findViewById(R.id.btn_location);
        location.performClick();
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Back from the settings with GPS on, after a manual point was set.
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A manual point is set before GPS comes back, to check that the new fix wins.
        MyLocationManager.setManualLocation("Taipei", 25.1000, 121.5000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        location.performClick();
        fixAt(25.0330, 121.5650);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LatLng target = map(activity).getCameraPosition().target;
        assertEquals(25.0330, target.latitude, 1e-6);
        assertEquals(121.5650, target.longitude, 1e-6);
        // The location the app reports afterwards is the GPS fix, not the manual point.
        assertEquals(25.0330, MyLocationManager.getSystemOrManualLocation(activity).getLatitude(), 1e-6);
    }

    @Test
    public void linkTabsShowTheirLinksAndBackStepsThroughTheWebHistory() throws Exception {
        MainActivity activity = start(true, true);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        idleUntil(() -> tabs.getTabCount() == 4);
        WebView web = activity.findViewById(R.id.webView);
        View layMap = activity.findViewById(R.id.layMap);

        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, web.getVisibility());
        // A link tab shows the web view over the map, which turns invisible but stays laid out.
        assertEquals(View.INVISIBLE, layMap.getVisibility());
        assertEquals(sServer + "/links/travel.html", shadowOf(web).getLastLoadedUrl());
        tabs.getTabAt(2).select();
        assertEquals(sServer + "/links/transport.html", shadowOf(web).getLastLoadedUrl());
        // With a page to go back to, back steps the web view's history and the activity stays
        // open.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        tabs.getTabAt(0).select();
        assertEquals(View.INVISIBLE, web.getVisibility());
        // Tab 0 brings the map back and hides the web view.
        assertEquals(View.VISIBLE, layMap.getVisibility());
    }

    @Test
    public void sideBarRowsOpenTheirScreens() {
        MainActivity activity = start(true, true);
        ListView rows = activity.findViewById(R.id.navList);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Rows 0 and 7 are null here because they start no screen directly; both are checked
        // further down.
        Class<?>[] screens = {null, HotScenicAttractionListActivity.class, TourCalendarActivity.class, TripActivity.class,
                TaiwanTourInfoListActivity.class, NationalParkActivity.class, NearByWifiInfoActivity.class, null,
                SettingActivity.class, BrowserActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) {
                continue;
            }
            // performItemClick runs the row's listener without a real touch.
            rows.performItemClick(rows.getChildAt(i), i, rows.getAdapter().getItemId(i));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == BrowserActivity.class) {
                // The about row opens the browser on the about URL formatted with version "1.0".
                assertEquals(activity.getString(R.string.about_url, "1.0"), started.getStringExtra(BrowserActivity.BUNDLE_BROWSER_URL));
            }
        }

        drawer.openDrawer(activity.findViewById(R.id.sidebar_group));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 0 only closes the drawer and starts nothing.
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.sidebar_group)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        rows.performItemClick(rows.getChildAt(7), 7, 7);
        AlertDialog phones = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 7 lists phone numbers; the first is picked, and a confirm dialog follows before any
        // call.
        phones.getListView().performItemClick(phones.getListView().getChildAt(0), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming places a direct call to the free tour service number.
        assertEquals("tel:" + activity.getString(R.string.twenty_four_free_tour_service_phone_number), call.getData().toString());
    }
}
