/*
 * Runs the home map screen: a grid menu of place categories decides which points of interest are
 * queried around the map center and drawn as markers, and a keyword search mode can replace that
 * category query. Category taps, map-center callbacks and keyword searches all go through
 * HomeQueryManager with the shared mQueryCallback. That callback drops stale replies, stores the
 * result and redraws markers through MapHelper, opening the info window on the POI nearest the
 * stored map center. Tapping an info window opens a detail or transit screen chosen by the POI's
 * class. Tabs built from a server link list switch between the map and an embedded WebView. The
 * menu animates between one row and full height, guarded by a static running flag.
 */
package com.zaltaria.taiwan.online.valrenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
import com.zaltaria.taiwan.online.valrenor.adapter.SearchMenuListAdapter;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;
import com.zaltaria.taiwan.online.valrenor.model.data.PoiType;
import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.BaseBean;
import com.zaltaria.taiwan.online.valrenor.model.web.LinkList;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.task.IPoiQueryResult;
import com.zaltaria.taiwan.online.valrenor.ui.BaseMapSideActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ar.UiArAroundViewActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiIconPresentationActivity;
import com.zaltaria.taiwan.online.valrenor.ui.positioning.ManualPositioningActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ptx.PtxAirportActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ptx.PtxBusStationActivity2;
import com.zaltaria.taiwan.online.valrenor.ui.ptx.PtxHsrSearchActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ptx.PtxTraSearchActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;
import com.zaltaria.taiwan.online.valrenor.utils.DialogAgent;
import com.zaltaria.taiwan.online.valrenor.utils.HomeQueryManager;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.PermissionManager;
import com.zaltaria.taiwan.online.valrenor.utils.RequestCode;
import com.zaltaria.taiwan.online.valrenor.utils.SearchMenu.SearchMenuHelper;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;
import com.zaltaria.taiwan.online.valrenor.utils.map.MapHelper;
import com.zaltaria.taiwan.online.valrenor.utils.okgo.JsonCallback;
import com.zaltaria.taiwan.online.valrenor.web.WebManger;
import com.zaltaria.taiwan.online.valrenor.widget.dialog.MapSearchDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMapSideActivity {
    protected static String TAG = "MainActivity";

    /**
     * Adapter and item list are replaced together whenever the menu switches between category mode
     * and keyword mode, so the grid always shows the list in mMenuItems.
     */
    private SearchMenuListAdapter mGridAdapter;
    private ArrayList<SearchMenuItem> mMenuItems;
    private GridView mGridViewMenu;
    private FrameLayout mLayoutTopBar, mLayMap;
    /**
     * Height params most recently applied to the grid during menu animation; stays null in
     * Japanese, where initSearchMenu hides the top bar and sets none.
     */
    private FrameLayout.LayoutParams mLayoutParams;
    private ImageView mSearchBarArrowIcon;
    private ImageButton mBtnManualLocation;
    private TabLayout mTabLayout;
    private WebView mWebView;
    /**
     * Static, so one running animation blocks menu toggles, grid taps and new animations in every
     * instance of this screen.
     */
    private static boolean mIsRunningMenuAnimation;
    /**
     * Map center from the last onMapReadyCallback outside keyword mode; every redraw uses it to
     * pick which POI's info window opens.
     */
    private double mMapCenterLat, mMapCenterLon;
    /**
     * mIsMenuHide is true while the menu is collapsed to one row; mIsKeyWordSearching switches
     * queries to keyword mode; mIsFirstMapReady makes the first map-ready callback redraw instead
     * of query.
     */
    private boolean mIsMenuHide, mIsKeyWordSearching, mIsFirstMapReady;
    /**
     * Shared by category and keyword queries so every reply passes through the same stale-index
     * check.
     */
    private IPoiQueryResult mQueryCallback;
    /**
     * Kept so that toggling a category while in keyword mode can repeat the same keyword search.
     */
    private String mSearchKeyWord;
    /**
     * Created on the main thread in onCreate, so runnables posted to it run there; query drawing
     * and menu animation frames both depend on it being set.
     */
    private Handler mHandler;
    /**
     * Holds the last shown toast so a new one, or onStop, can cancel it instead of letting them
     * queue up.
     */
    private Toast toastNoMapRegion = null;
    /**
     * Set by a marker tap so the next map-ready callback starts no query.
     */
    private boolean mBypassOnceQueryWhenMapReady;

    /**
     * Setup order: menu and callbacks first, then the Handler, the permission flow that starts
     * location services, and the link-list request whose reply builds the tabs. initSearchMenu
     * uses the grid and top-bar views, so findViews must already have assigned them when
     * super.onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarIcon();
        initSearchMenu();
        setLocationChangeCallback();
        initQueryCallback();
        autoMoveToLastLocation();
        mHandler = new Handler();
        checkPermissionFollow();
        getLinkList();
        try {
            KLog.i("versionCode", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the home page view to analytics before the base start logic runs.
     */
    @Override
    public void onStart() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_page_homepage));
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen takes the favorites out and merges them in again whenever the
        // favorite item is selected. This picks up favorites changed elsewhere.
        if (mMenuItems != null && SearchMenuHelper.isSelectedFavorite(this, mMenuItems)) {
            HomeQueryManager.removeSpecialPoiByClassNames(new String[]{"Favorite"});
            HomeQueryManager.addFavoriteToCurrentData(this);
            int showWindowPosition = HomeQueryManager.getClosePoiIndex(mMapCenterLat, mMapCenterLon);
            MapHelper.showPoiOnMap(this, mMap, HomeQueryManager.getAllPois(), showWindowPosition, false);
        }
        // Refreshes the grid so it shows selection state that may have changed while the screen
        // was away.
        if (mGridAdapter != null)
            mGridAdapter.notifyDataSetChanged();
    }

    /**
     * Both location events redraw the stored POIs and move the camera; the coordinates passed in
     * are not used, because setLastLocationOnMap works from the stored data and map center.
     */
    void setLocationChangeCallback() {
        MyLocationManager.setLocationChangeCallback(new MyLocationManager.LocationChangeCallback() {

            @Override
            public void onLocationChange(double lat, double lon) {
                setLastLocationOnMap(true);
            }

            @Override
            public void onSetManualLocation(double lat, double lon) {
                setLastLocationOnMap(true); //在地圖切了手動定位點就去讀
            }
        });
    }

    /**
     * Wires query progress to the progress bar and query results to the map; the same instance
     * serves category and keyword queries.
     */
    void initQueryCallback() {
        mQueryCallback = new IPoiQueryResult() {
            @Override
            public void onQueryStart() {
                showProgress();
            }

            @Override
            public void onQueryUpdate(final AllPoiInfo allPoiInfo, int indexCode) {
                // Progress is hidden before the stale check, so even a dropped reply stops the
                // indicator.
                hideProgress();
                // Responses whose index does not match the latest query are dropped, so a slow
                // older query, empty or not, cannot overwrite newer results.
                if (!HomeQueryManager.isMatchLastQueryIndex(indexCode))
                    return;
                // An empty or missing result resets the stored POIs, telling resetAllPoi whether
                // favorites are selected, redraws with -1 so no info window opens, and toasts that
                // nothing is in view.
                if (allPoiInfo == null || allPoiInfo.getAllInfoItems() == null || allPoiInfo.getAllInfoItems().size() == 0) {
                    HomeQueryManager.resetAllPoi(MainActivity.this, SearchMenuHelper.isSelectedFavorite(MainActivity.this, mMenuItems));
                    MapHelper.showPoiOnMap(MainActivity.this, mMap, HomeQueryManager.getAllPois(), -1, false);
                    toastNoPoiOnCurrentMapRegion();
                    return;
                }

                // The result is stored before the nearest index is computed, because
                // getClosePoiIndex reads the stored list.
                HomeQueryManager.setAllPoiInfo(MainActivity.this, allPoiInfo, SearchMenuHelper.isSelectedFavorite(MainActivity.this, mMenuItems));
                final int showWindowIndex = HomeQueryManager.getClosePoiIndex(mMapCenterLat, mMapCenterLon);
                // Drawing is posted to mHandler so the map calls run on the main thread, whatever
                // thread delivered the reply.
                mHandler.post(new Runnable() {
                    public void run() {
                        MapHelper.showPoiOnMap(MainActivity.this, mMap, allPoiInfo.getAllInfoItems(), showWindowIndex, false);
                        // In keyword mode the camera zooms out to fit every hit, because keyword
                        // results are not bound to the current map center.
                        if (mIsKeyWordSearching)
                            MapHelper.autoZooOutToAllPoi(mMap);
                        executeRemindNotPoiOnCurrentMap();
                    }
                });
            }
        };
    }

    /**
     * With GPS on, any manual position is cleared, the map recenters, and live updates are
     * registered again; with GPS off, a dialog offers the system location settings instead.
     */
    @Override
    public void onMapLocationClick() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_right_function) + "_" + getString(R.string.ga_action_Click_current_location));
        if (MyLocationManager.isGpsEnable()) {
            MyLocationManager.cleanMuanLocation();
            setLastLocationOnMap(true);
            MyLocationManager.registerUpdateLocation();
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

            };
            DialogAgent.getOpenGpsDialog(this, listener).show();
        }
    }

    /**
     * Redraws the stored POIs with the info window on the one nearest the stored map center; move
     * is passed on to showPoiOnMap.
     */
    void setLastLocationOnMap(boolean move) {
        int showWindowPosition = HomeQueryManager.getClosePoiIndex(mMapCenterLat, mMapCenterLon);
        MapHelper.showPoiOnMap(this, mMap, HomeQueryManager.getAllPois(), showWindowPosition, move);
    }

    /**
     * Only arms the flag; the actual move happens on the first onMapReadyCallback.
     */
    void autoMoveToLastLocation() {
        mIsFirstMapReady = true;
    }

    @Override
    protected void onMapManualPositioningClick() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_right_function) + "_" + getString(R.string.ga_action_click_manual_location));
        startActivity(ManualPositioningActivity.getIntent(this));
    }

    /**
     * The AR view opens only on a device with a camera and when at least one POI is loaded; with
     * no POIs the tap does nothing.
     */
    @Override
    protected void onMapARClick() {

        if (UtilityApi.checkFeatureCamera(this)) {
            if (HomeQueryManager.getAllPois() != null && HomeQueryManager.getAllPois().size() > 0) {
                startActivity(new Intent(this, UiArAroundViewActivity.class));
            }
        } else {
            Toast.makeText(this, R.string.msg_device_has_no_camera, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onMapPoiIconPresentationClick() {
        startActivity(new Intent(this, PoiIconPresentationActivity.class));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * Builds the class-name string for the query from whichever items in mMenuItems are selected.
     */
    private String getCurrentCheckedKinds(Context context) {
        return SearchMenuHelper.getSearchClassName(context, mMenuItems);
    }

    /**
     * The grid gets a touch listener and gesture detector instead of item clicks; the top bar
     * toggles the menu, but not while an animation runs.
     */
    @Override
    public void setListener() {
        super.setListener();
        mGridViewMenu.setVerticalScrollBarEnabled(false);
        mGridViewMenu.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        final GestureDetector mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        mGridViewMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onGridViewTouch(mGestureDetector, event);
            }
        });

        mLayoutTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsRunningMenuAnimation) {
                    return;
                }
                if (mIsMenuHide) {
                    startSearchMenuAnimation(SearchMenuHelper.MOVE_TYPE_UP);
                    ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_bottom_layer_selection_area) + "_" + getString(R.string.ga_action_expand_layer_select_area));
                } else {
                    startSearchMenuAnimation(SearchMenuHelper.MOVE_TYPE_DOWN);
                }
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the map tab added first by initTabLayout; tab n loads the link at index
                // n-1, so the third tab (position 2) opens mLinkListData.get(1).
                if (tab.getPosition() == 0) {
                    mWebView.setVisibility(View.INVISIBLE);
                    mLayMap.setVisibility(View.VISIBLE);
                } else {
                    if (mLinkListData != null) {
                        mWebView.loadUrl(mLinkListData.get(tab.getPosition() - 1).getLink());
                        mWebView.setVisibility(View.VISIBLE);
                        mLayMap.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends one analytics event per toggle, naming the menu option and whether it was switched on
     * or off.
     */
    private void onGridViewGA(boolean isChecked, SearchMenuItem searchMenuItem) {
        String optionName = searchMenuItem.getTitleName();
        String closeId = getString(R.string.ga_action_close);
        String openId = getString(R.string.ga_action_open);
        String subStr = (isChecked ? openId : closeId);
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_layer_display_switch) + "_" + optionName + "_" + subStr);
    }

    /**
     * Selection is toggled here by hand on finger-up, and the method always returns true, so the
     * GridView's own touch handling never sees these events.
     */
    private boolean onGridViewTouch(GestureDetector gestureDetector, MotionEvent event) {
        DebugLog.debugLog(TAG, "onGridViewTouch!!");
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        if (action == MotionEvent.ACTION_UP) {
            // pointToPosition gives a negative position when the finger lifts outside every item,
            // so such taps are ignored, as are taps during animation.
            int position = mGridViewMenu.pointToPosition((int) x, (int) y);
            if (position >= 0 && !mIsRunningMenuAnimation) {

                boolean originSelected = ((SearchMenuItem) mGridViewMenu.getItemAtPosition(position)).isSelected();
                boolean needFavoritFromHistory = ((SearchMenuItem) mGridViewMenu.getItemAtPosition(position)).getTitleName().equals(getString(R.string.search_menu_favorite));
                boolean currentSelected = !originSelected;
                ((SearchMenuItem) mGridViewMenu.getItemAtPosition(position)).setSelected(currentSelected);

                // Selections are saved only in category mode, so the keyword-mode menu never
                // overwrites the saved category choices.
                if (!mIsKeyWordSearching)
                    SearchMenuHelper.setCheckedMenuToSettingManager(MainActivity.this, mMenuItems);

                if (currentSelected) {
                    // Selecting favorites merges them into the stored POIs locally with no network
                    // query; other selections re-run the keyword search in keyword mode, or query
                    // the checked categories at the map center.
                    if (needFavoritFromHistory) {
                        HomeQueryManager.addFavoriteToCurrentData(this);
                        int closePoiIndex = HomeQueryManager.getClosePoiIndex(mMapCenterLat, mMapCenterLon);
                        MapHelper.showPoiOnMap(this, mMap, HomeQueryManager.getAllPois(), closePoiIndex, false);
                    } else if (mIsKeyWordSearching)
                        startKeywordSearch(mSearchKeyWord);
                    else
                        startQueryWhileCheckedCategory();
                } else {
                    String[] removeClassNames = ((SearchMenuItem) mGridViewMenu.getItemAtPosition(position)).getremoveSearchClassName();

                    // Deselecting cancels the pending query before removing that item's classes,
                    // then redraws from what remains; the empty-region hint is checked even when
                    // nothing was loaded.
                    if (HomeQueryManager.getAllPois() != null) {
                        HomeQueryManager.cancelLastQuery();
                        HomeQueryManager.removeSpecialPoiByClassNames(removeClassNames);
                        int closePoiIndex = HomeQueryManager.getClosePoiIndex(mMapCenterLat, mMapCenterLon);
                        MapHelper.showPoiOnMap(this, mMap, HomeQueryManager.getAllPois(), closePoiIndex, false);
                    }
                    executeRemindNotPoiOnCurrentMap();
                }

                //GA部分：頂部選單
                mGridAdapter.notifyDataSetChanged();
                onGridViewGA(currentSelected, (SearchMenuItem) mGridViewMenu.getItemAtPosition(position));
            }
        }
        // Every event, not only finger-up, goes to the gesture detector so swipes can open or
        // close the menu.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Needs the map before a search can draw results. A non-empty keyword starts the search,
     * switches the menu to keyword mode and turns the search button into a clear button; an empty
     * keyword keeps the dialog open with a hint.
     */
    @Override
    public void onMapSearchClick() {
        if (mMap == null) {
            Toast.makeText(MainActivity.this, "Map not ready", Toast.LENGTH_LONG).show();
            return;
        }
        final MapSearchDialog dialog = new MapSearchDialog(this, new MapSearchDialog.IMapSearch() {
            @Override
            public void onDialogSearchClick(AlertDialog dialog, String keyword, boolean showTts) {
                DebugLog.debugLog(TAG, "點選放大鏡");
                ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_right_function) + "_" + getString(R.string.ga_action_Click_the_search_magnifier_button) + "_" + keyword);
                if (keyword.length() > 0) {
                    Log.e("1", "1");
                    startKeywordSearch(keyword);
                    updateSearchMainInSearchMode();
                    mBtnSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("2", "2");
                            clearKeywordSearch();
                            //GA_關鍵字搜尋後的清除搜尋結果的按鈕
                            ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_right_function) + "_" + getString(R.string.ga_action_clear_search_results));
                        }
                    });
                    dialog.dismiss();
                } else {
                    Toast.makeText(MainActivity.this, R.string.please_input_keyword, Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
        // Clearing these window flags and asking for a visible soft input lets the keyboard open
        // for the dialog's text field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        (((MyApplication) getApplication()))
                .sendFirebaseAnalytics(getString(R.string.ga_category_right_function) + "_" + getString(R.string.ga_action_Click_the_search_button) + "_" + getString(R.string.ga_label_keyword_search));
    }

    /**
     * Queries by keyword across all keyword-search classes, not just the checked menu items, and
     * passes no map position.
     */
    void startKeywordSearch(String keyword) {
        mSearchKeyWord = keyword;

        String classNames = SearchMenuHelper.getKeyWordSearchAllClassName();
        String lang = getString(R.string.service_lang);
        HomeQueryManager.queryKeyWordThenShowOnMap(this, mSearchKeyWord, classNames, lang, mQueryCallback);
    }

    /**
     * Sets keyword mode, changes the button look and swaps in the keyword menu; onMapReadyCallback
     * then skips queries and results zoom to fit.
     */
    void updateSearchMainInSearchMode() {
        mIsKeyWordSearching = true;
        mBtnSearch.setBackgroundResource(R.drawable.bu_map_search_no);
        mMenuItems = SearchMenuHelper.getMainMenuItemForKeywordSearch(this);
        mGridAdapter = new SearchMenuListAdapter(this, mMenuItems);
        mGridViewMenu.setAdapter(mGridAdapter);
    }

    /**
     * Restores category mode, the normal menu and the search button's dialog action; no new query
     * is started here.
     */
    void clearKeywordSearch() {
        mSearchKeyWord = "";
        mIsKeyWordSearching = false;
        mMenuItems = SearchMenuHelper.getMainMenuItem(this);
        mGridAdapter = new SearchMenuListAdapter(this, mMenuItems);
        mGridViewMenu.setAdapter(mGridAdapter);
        mBtnSearch.setBackgroundResource(R.drawable.button_search);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapSearchClick();
            }
        });
    }

    /**
     * Queries around the stored map center with an empty keyword and the classes of the checked
     * items.
     */
    void startQueryWhileCheckedCategory() {
        startQueryPoi("", getCurrentCheckedKinds(this), mMapCenterLat, mMapCenterLon);
    }

    void startQueryPoi(String keyword, String classNames, double lat, double lon) {
        HomeQueryManager.queryPoiThenShowOnMap(this, keyword, classNames, getString(R.string.service_lang), lat, lon, mQueryCallback);
    }

    @Override
    public void findViews() {
        super.findViews();
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mGridViewMenu = (GridView) findViewById(R.id.gridview);
        mLayoutTopBar = (FrameLayout) findViewById(R.id.layout_search_menu_top_bar);
        mSearchBarArrowIcon = (ImageView) findViewById(R.id.search_bar_icon);
        mBtnManualLocation = (ImageButton) findViewById(R.id.btn_manual_positioning);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mLayMap = (FrameLayout) findViewById(R.id.layMap);
        mWebView = (WebView) findViewById(R.id.webView);
        // Must follow the WebView lookup, since setWebView configures mWebView.
        setWebView();
    }

    /**
     * Toasts only when no marker lies in the map's visible region.
     */
    private void executeRemindNotPoiOnCurrentMap() {
        if (!MapHelper.hasAnyMarkInVisibleRegion(mMap))
            toastNoPoiOnCurrentMapRegion();
    }

    /**
     * Cancels the previous toast first, so repeated calls show one toast instead of a queue.
     */
    private void toastNoPoiOnCurrentMapRegion() {
        if (toastNoMapRegion != null) {
            toastNoMapRegion.cancel();
            toastNoMapRegion = null;
        }
        toastNoMapRegion = Toast.makeText(this, R.string.no_poi_on_current_map_region, Toast.LENGTH_SHORT);
        toastNoMapRegion.show();
    }

    /**
     * Stops a pending toast from showing over whatever screen comes next.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (toastNoMapRegion != null)
            toastNoMapRegion.cancel();
    }

    /**
     * Checks run in order. Keyword mode returns before saving the center, so the stored center
     * stays at the last category position. The first call only redraws and moves the camera, a
     * marker tap skips exactly one call, and any other call queries the checked categories at the
     * new center.
     */
    @Override
    protected void onMapReadyCallback(double mapCenterLat, double mapCenterLon) {
        if (mIsKeyWordSearching) {
            DebugLog.log(TAG, "key word searching, not research ");
            executeRemindNotPoiOnCurrentMap();
            return;
        }

        mMapCenterLat = mapCenterLat;
        mMapCenterLon = mapCenterLon;

        if (mIsFirstMapReady) {
            mIsFirstMapReady = false;
            setLastLocationOnMap(true);
            return;
        }

        if (mBypassOnceQueryWhenMapReady) {
            DebugLog.log(TAG, "onMapReadyCallback bypass once");
            mBypassOnceQueryWhenMapReady = false;
            return;
        }
        startQueryPoi("", getCurrentCheckedKinds(this), mMapCenterLat, mMapCenterLon);
    }

    /**
     * Finds the POI behind the tapped window by matching the name and then requiring its stored
     * position to be within 1 meter of the marker, so POIs sharing a name are told apart; the
     * first match wins, and no match does nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        for (PoiInfo poi : HomeQueryManager.getAllPois()) {
            if (!poi.getName().equals(marker.getTitle()))
                continue;

            LatLng latlon = marker.getPosition();
            Location clickLocation = new Location("marker");
            clickLocation.setLatitude(latlon.latitude);
            clickLocation.setLongitude(latlon.longitude);

            Location poiLocation = new Location("poiLocation");
            poiLocation.setLatitude(poi.getLat());
            poiLocation.setLongitude(poi.getLon());
            float distance = poiLocation.distanceTo(clickLocation);

            if (distance < 1) {
                onMapIconClick(poi);
                break;
            }
        }
    }

    /**
     * Logs the tap, then picks the screen by POI class in this order; the first matching class
     * wins. U-bike opens nothing, the bus classes share one station screen, airport, rail and
     * high-speed rail screens get the pid, and MRT falls through to the same detail screen as the
     * default.
     */
    private void onMapIconClick(PoiInfo poiInfo) {
        String labelName = getString(R.string.ga_label_poi, poiInfo.getAddClassGA(this), poiInfo.getName());
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi) + "_" + getString(R.string.ga_action_poi) + "_" + labelName);

        if (poiInfo.isMatchAddClass(PoiType.POI_U_BIKE)) {
            //忽略
        } else if (poiInfo.isMatchAddClass(PoiType.POI_BUS)) {
            startActivity(PtxBusStationActivity2.getIntentById(this, poiInfo));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_BUS_INTER_CITY)) {
            startActivity(PtxBusStationActivity2.getIntentById(this, poiInfo));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_BUS2)) {
            startActivity(PtxBusStationActivity2.getIntentById(this, poiInfo));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_AIRPORT)) {
            startActivity(PtxAirportActivity.getIntentByIata(this, poiInfo.getPid()));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_TRA)) {
            startActivity(PtxTraSearchActivity.getIntentBy(this, poiInfo.getPid()));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_HSR)) {
            startActivity(PtxHsrSearchActivity.getIntentBy(this, poiInfo.getPid()));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_SIGHT_SEEING_BUS)) {
            startActivity(BrowserActivity.getIntentByUrl(this, "https://www.taipeisightseeing.com.tw/home/timetable/"));
        } else if (poiInfo.isMatchAddClass(PoiType.POI_MRT)) {
            startActivity(PoiDetailActivity.getIntentById(this, poiInfo));
        } else {
            startActivity(PoiDetailActivity.getIntentById(this, poiInfo));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Arms the one-time bypass so the tap itself does not trigger a new query in
        // onMapReadyCallback.
        mBypassOnceQueryWhenMapReady = true;
        return false; //calling the default behavior of showing the info window by returning false or not implementing the method
    }

    /**
     * The menu starts collapsed to one row. In Japanese the top bar is hidden and mLayoutParams is
     * left null, so the animation never resizes the grid.
     */
    void initSearchMenu() {
        mMenuItems = SearchMenuHelper.getMainMenuItem(this);
        mGridAdapter = new SearchMenuListAdapter(this, mMenuItems);
        mGridViewMenu.setAdapter(mGridAdapter);
        mIsMenuHide = true;
        if (AppUtils.Lang.isJanpen(this)) {
            mLayoutTopBar.setVisibility(View.GONE);
        } else {
            mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SearchMenuHelper.getSingleRowHeight(this));
        }
    }

    /**
     * The running-flag check sits inside the posted runnable because executeOnExecutor calls
     * onPreExecute at once on the main thread. A second request queued behind the first therefore
     * sees the flag set and is dropped. The target heights are measured from the current item
     * count.
     */
    synchronized void startSearchMenuAnimation(final int type) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mIsRunningMenuAnimation)
                    return;
                new MoveTask(type,
                        SearchMenuHelper.getGridViewHeight(MainActivity.this, mMenuItems.size()),
                        SearchMenuHelper.getSingleRowHeight(MainActivity.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * doInBackground returns at once; the frames are driven by mHandler posts on the main thread,
     * and finishAnimation clears the running flag when they end.
     */
    private class MoveTask extends AsyncTask<Boolean, Integer, Boolean> {
        int mMoveType;
        int mMaxHeight, mMinHeight;
        long startTime;

        /**
         * maxHeight is the full grid height and minHeight one row; both are in pixels from
         * SearchMenuHelper.
         */
        private MoveTask(int moveType, int maxHeight, int minHeight) {
            mMoveType = moveType;
            mMaxHeight = maxHeight;
            mMinHeight = minHeight;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // startTime is recorded but not read anywhere in the task.
            startTime = System.currentTimeMillis();
            mIsRunningMenuAnimation = true;
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Frame scheduling is handed back to the UI thread because mHandler and the view
            // updates belong to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation(0);
                }
            });
            return true;
        }

        // Steps the menu height through 8 frames, 5 ms apart
        void startAnimation(final int frame) {
            // Each frame publishes its index and schedules the next after VIEW_MOVE_SPEED. The
            // code publishes every index from 0 through MOVE_COUNT inclusive, then calls
            // finishAnimation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    publishProgress(frame);
                    // frame runs from 0 to 7, so eight frames are published. finishAnimation runs
                    // only after frame 7 has been applied.
                    if (frame < SearchMenuHelper.MOVE_COUNT) {
                        startAnimation(frame + 1);
                    } else {
                        finishAnimation();
                    }
                }
            }, SearchMenuHelper.VIEW_MOVE_SPEED);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int step = 0;

            if (mMoveType == SearchMenuHelper.MOVE_TYPE_UP) {
                // Integer division drops the remainder, so the last frame snaps to the exact
                // height. Example with max 400, min 100, MOVE_COUNT 4: step is 75, and opening
                // gives 175, 250, 325 and 400 for frames 0 to 3. Frame 4 would be 475, so it snaps
                // to 400.
                step = (mMaxHeight - mMinHeight) / SearchMenuHelper.MOVE_COUNT;
                int height = step * (values[0] + 1) + mMinHeight;
                if (values[0] == SearchMenuHelper.MOVE_COUNT) {
                    mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mMaxHeight);
                } else {
                    mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                }
            } else if (mMoveType == SearchMenuHelper.MOVE_TYPE_DOWN) {
                // Closing counts down from full height. With the same example numbers, frames 0 to
                // 3 give 325, 250, 175 and 100, and frame 4 snaps to the 100-pixel minimum.
                step = (mMaxHeight - mMinHeight) / SearchMenuHelper.MOVE_COUNT;
                int position = step * (values[0] + 1);
                int height = mMaxHeight - position;
                if (values[0] == SearchMenuHelper.MOVE_COUNT) {
                    mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mMinHeight);
                } else {
                    mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                }
            }

            // For a type that matches neither branch, the current mLayoutParams is applied again
            // unchanged; in Japanese, where initSearchMenu sets none, there is nothing to apply.
            if (mLayoutParams != null)
                mGridViewMenu.setLayoutParams(mLayoutParams);
        }

        /**
         * Only the up and down types change the arrow and mIsMenuHide; a no-move pass just clears
         * the running flag.
         */
        void finishAnimation() {
            mIsRunningMenuAnimation = false;
            if (mMoveType == SearchMenuHelper.MOVE_TYPE_UP) {
                mSearchBarArrowIcon.setImageResource(R.drawable.ic_arrow_down);
                mIsMenuHide = false;
            } else if (mMoveType == SearchMenuHelper.MOVE_TYPE_DOWN) {
                mSearchBarArrowIcon.setImageResource(R.drawable.ic_arrow_up);
                mIsMenuHide = true;
            }
        }
    }

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * distanceY is the previous Y minus the current Y, so it is positive when the finger moves
         * up. Past the threshold, an upward drag opens a collapsed menu and a downward drag closes
         * an open one. Smaller drags start a no-move pass that reapplies the current height.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (distanceY > SearchMenuHelper.THRESHOLD_MOVE_DISTANT) {
                if (!mIsRunningMenuAnimation && mIsMenuHide)
                    startSearchMenuAnimation(SearchMenuHelper.MOVE_TYPE_UP);
            } else if (distanceY < -SearchMenuHelper.THRESHOLD_MOVE_DISTANT) {
                if (!mIsRunningMenuAnimation && !mIsMenuHide)
                    startSearchMenuAnimation(SearchMenuHelper.MOVE_TYPE_DOWN);
            } else {
                if (!mIsRunningMenuAnimation)
                    startSearchMenuAnimation(SearchMenuHelper.MOVE_TYPE_NOTHING);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Returning true from onDown and onSingleTapUp claims the gesture, so later scroll events
         * are reported to onScroll.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            return true;
        }
    }


    /**
     * Identifies the combined permission request so onRequestPermissionsResult can tell its result
     * apart.
     */
    private static final int REQUEST_PERMISSIONS_CODE = RequestCode.REQUEST_TOTAL;

    /**
     * With all permissions granted, location services start at once. Otherwise a dialog explains
     * why; confirm asks the system for them, and cancel does nothing, leaving location services
     * unstarted.
     */
    private void checkPermissionFollow() {

        PermissionManager.checkTotalPermission(this, new PermissionManager.callback() {
            @Override
            public void onFailure() {

                new android.app.AlertDialog.Builder(MainActivity.this)
                        .setTitle("")
                        .setMessage(getResources().getString(R.string.permissions_message))
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                ActivityCompat.requestPermissions(MainActivity.this, PermissionManager.TOTAL, REQUEST_PERMISSIONS_CODE);
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess() {

                MyLocationManager.locationServiceInitial(MainActivity.this);
            }
        });
    }

    /**
     * Checks the permissions again rather than reading grantResults. If any are still missing, the
     * screen closes and the app's system settings page opens so the user can grant them there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_PERMISSIONS_CODE) {

            if (PermissionManager.hasTotalPermission(this)) {

                MyLocationManager.locationServiceInitial(this);
            } else {

                new android.app.AlertDialog.Builder(this).setTitle(R.string.remind)
                        .setMessage(R.string.need_permissions)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Null until the link-list reply arrives with data; the tab listener and initTabLayout both
     * treat null as no web tabs.
     */
    private List<LinkList> mLinkListData;

    /**
     * initTabLayout runs from onSuccess even when the bean reports failure, so the map tab is
     * still added; with no data only that tab appears.
     */
    private void getLinkList() {

        WebManger.getLinkList(this).execute(new JsonCallback<BaseBean<List<LinkList>>>() {

            @Override
            public void onSuccess(Response<BaseBean<List<LinkList>>> response) {

                BaseBean<List<LinkList>> bean = response.body();
                if (bean.isSuccess() && bean.getDatas() != null) {

                    mLinkListData = bean.getDatas();
                }

                initTabLayout();
            }
        });
    }

    private void initTabLayout() {

        // The map tab is always added first, which is why the tab listener maps position 0 to the
        // map and offsets the others by one.
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.app_name)));

        if (mLinkListData == null) {

            return;
        }

        for (LinkList linkList : mLinkListData) {

            mTabLayout.addTab(mTabLayout.newTab().setText(linkList.getTitleName(this)));
        }
    }

    /**
     * Turns on JavaScript and DOM storage for the linked pages, fits them to the screen with pinch
     * zoom but no zoom buttons, and wires page progress, errors and link handling to this screen.
     */
    private void setWebView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Drives the progress bar with load progress from 0 to 100; it only shows as a bar
                // because onPageStarted switches it out of indeterminate mode.
                mProgressBar.setProgress(newProgress);

                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                stopProgressIndeterminate();
                showProgress();

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                hideProgress();

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // A load error shows a dialog that closes the whole screen.
                updateMenuView();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                // Passes SSL errors to the default WebViewClient handling.
                super.onReceivedSslError(view, handler, error);
            }

            // Keeps every navigation in this WebView and always returns true. A mailto link
            // instead opens an email app prefilled from the link and reloads the current page.
            // Errors while parsing or starting the intent are printed and swallowed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {

                    if (url.startsWith("mailto:")) {
                        MailTo mailTo = null;
                        if (MainActivity.this != null) {

                            mailTo = MailTo.parse(url);
                            Intent emailIntent = getEmailIntent(MainActivity.this, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                            startActivity(emailIntent);
                            view.reload();
                            return true;
                        }
                    } else {

                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Uses ACTION_SENDTO with a mailto URI so only email apps answer. EXTRA_CC takes a
            // string array, so the single cc address is wrapped in one, and it is skipped when
            // absent.
            public Intent getEmailIntent(Context context, String address, String subject, String body, String cc) {

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                if (cc != null)
                    intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
                return intent;
            }
        });
    }

    protected void stopProgressIndeterminate() {

        mProgressBar.setIndeterminate(false);
    }

    /**
     * Despite the name, only shows the network error dialog, whose button finishes the activity.
     */
    private void updateMenuView() {

        DialogAgent.getWebBrowserError(this, getString(R.string.network_error_try_later), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                MainActivity.this.finish();
            }
        }).show();
    }

    /**
     * While the web tab is showing and has history, back steps through the page history;
     * otherwise, including on the map tab, the default back action runs.
     */
    @Override
    public void onBackPressed() {

        if (mWebView.getVisibility() == View.VISIBLE) {

            if (mWebView.canGoBack()) {

                mWebView.goBack();
                return;
            }
        }

        super.onBackPressed();
    }
}
