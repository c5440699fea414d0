/*
 * Base for activities that show a navigation drawer: each subclass's content layout is inflated
 * into a shared drawer layout, and a list of side bar entries routes taps to other screens.
 * onCreate fills the list with SideBarMenuListAdapter and then builds the ActionBarDrawerToggle,
 * both of which depend on mDrawerLayout, mDrawerList and mViewGroupSideBar having been looked up
 * in findViews. Most menu handlers close the drawer, start a screen and report an analytics event
 * whose name joins two string resources with an underscore. Setting bDisableSideBar skips the
 * toggle and makes any options item finish the activity.
 */
package com.zaltaria.taiwan.online.valrenor.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.MainActivity;
import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.sidebar.SideBarMenuListAdapter;
import com.zaltaria.taiwan.online.valrenor.model.sidebar.SideBarCategory;
import com.zaltaria.taiwan.online.valrenor.ui.activity.UiLotteryActivity;
import com.zaltaria.taiwan.online.valrenor.ui.calendar.TourCalendarActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.ui.hotScenicAttraction.HotScenicAttractionListActivity;
import com.zaltaria.taiwan.online.valrenor.ui.nationalpark.NationalParkActivity;
import com.zaltaria.taiwan.online.valrenor.ui.setting.SettingActivity;
import com.zaltaria.taiwan.online.valrenor.ui.tour_info.TaiwanTourInfoListActivity;
import com.zaltaria.taiwan.online.valrenor.ui.trip.TripActivity;
import com.zaltaria.taiwan.online.valrenor.ui.wifi.NearByWifiInfoActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.utils.PhoneManager;

public abstract class BaseSideBarActivity extends BaseActivity {

    protected static String TAG = "BaseSideBarActivity";
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * When true, setupDrawerLayer builds no toggle and onOptionsItemSelected finishes the
     * activity; it is read in setupDrawerLayer during onCreate, so it must be true before that
     * point to take effect there.
     */
    protected boolean bDisableSideBar;

    /**
     * The drawer panel itself; closeDrawer, openDrawer and onBackPressed all target this view
     * rather than a gravity.
     */
    protected ViewGroup mViewGroupSideBar;

    /**
     * Dispatches on the adapter's item id, not the list position, so the list order can change
     * without touching this switch; ids with no matching case are ignored.
     */
    ListView.OnItemClickListener mListViewClickListener = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The long id is narrowed to int before being wrapped, so the adapter's ids must fit
            // in an int to match a case.
            SideBarCategory sideBarCategory = new SideBarCategory((int) mDrawerList.getAdapter().getItemId(position));
            // values are the side bar category ids
            switch (sideBarCategory.getValue()) {
                case SideBarCategory.HOME:
                    onHomeClick();
                    break;
                case SideBarCategory.HOT_SCENIC_ATTRACTION:
                    onTopAttractionClick();
                    break;
                case SideBarCategory.NATIONAL_PARK:
                    onNationalParkClick();
                    break;
                case SideBarCategory.THEME_TRIP:
                    onTripClick();
                    break;
                case SideBarCategory.TOUR_INFO_WEB:
                    onTaiwanTourInfoClick();
                    break;
                case SideBarCategory.TOUR_CALENDAR:
                    onTourCalendarClick();
                    break;
                case SideBarCategory.TOUR_SERVICE_TEL:
                    onTourServiceTelClick();
                    break;
                case SideBarCategory.SETTING:
                    onSettingClick();
                    break;
                case SideBarCategory.ABOUT:
                    onAboutClick();
                    break;
                case SideBarCategory.NEAR_BY_WIFI:
                    onNearByWifiClick();
                    break;
                case SideBarCategory.TEMP_LOTTERY:
                    onLotteryClick();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupListView and setupDrawerLayer dereference mDrawerList and mDrawerLayout, so
        // findViews must have assigned both by the time these calls run.
        super.onCreate(savedInstanceState);
        setupListView();
        setupDrawerLayer();
    }

    @Override
    protected void preProcessUi() {
        // The subclass's own content goes inside the shared side bar layout rather than replacing
        // it.
        inflateIntoMainLayout(getContentLayoutResId());
    }

    @Override
    public void findViews() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.navList);
        mViewGroupSideBar = findViewById(R.id.sidebar_group);
    }

    @Override
    public void setListener() {
        mDrawerList.setOnItemClickListener(mListViewClickListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_side_bar;
    }

    public abstract int getContentLayoutResId();

    /**
     * Adds the inflated views as children of content_layout, which must exist in the layout
     * returned by getLayoutResId.
     */
    void inflateIntoMainLayout(int layoutResId) {
        ViewGroup.inflate(this, layoutResId, (ViewGroup) findViewById(R.id.content_layout));
    }

    protected void onLotteryClick() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_action_open_left_menu) + "_" + getString(R.string.ga_action_click_lottery));
        startActivity(UiLotteryActivity.getIntentByUrl(this,
                "http://mobile.taiwan.net.tw/TaiwanTourActivity201709?MOS=Android",
                "抽獎活動專區"));
    }

    protected void onTourCalendarClick() {

        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_action_open_left_menu) + "_" + getString(R.string.ga_action_click_theme_trip));
        closeDrawer();
        startActivity(new Intent(this, TourCalendarActivity.class));

    }

    private void onHomeClick() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_home));
        closeDrawer();
        // Already on the home screen, so only the drawer is closed.
        if (isMainActivity()) return;
        Intent itemIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so going
        // home unwinds the screens opened from the drawer instead of stacking a new home on top.
        itemIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(itemIntent);
    }

    private boolean isMainActivity() {
        return this instanceof MainActivity;
    }

    protected void onTopAttractionClick() {
        closeDrawer();
        startActivity(new Intent(this, HotScenicAttractionListActivity.class));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_action_open_left_menu) + "_" + getString(R.string.ga_action_click_national_scenic_area));
    }

    protected void onTripClick() {
        closeDrawer();
        startActivity(new Intent(this, TripActivity.class));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_theme_trip));
    }

    private void onTourServiceTelClick() {
        closeDrawer();
        // Shows a dialog for choosing a service number instead of starting an activity.
        PhoneManager.getSelectServiceTelDialog(this);
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_emergency_call));
    }

    private void onSettingClick() {
        closeDrawer();
        startActivity(new Intent(this, SettingActivity.class));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_setting));
    }

    private void onAboutClick() {
        closeDrawer();
        // The about URL is a format string filled with the app's version name, shown in
        // BrowserActivity under the about title.
        startActivity(BrowserActivity.getIntentByUrl(this, getString(R.string.about_url, AppUtils.getVersionName(this)),
                getString(R.string.about)));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_About));
    }

    private void onNationalParkClick() {
        closeDrawer();
        startActivity(new Intent(this, NationalParkActivity.class));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_national_scenic_area));
    }

    private void onTaiwanTourInfoClick() {
        closeDrawer();
        startActivity(new Intent(this, TaiwanTourInfoListActivity.class));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_click_taiwan_touri_nfo));
    }

    private void onNearByWifiClick() {
        closeDrawer();
        startActivity(new Intent(this, NearByWifiInfoActivity.class));
    }

    public void closeDrawer() {
        // Closing by view lets the drawer's side come from how sidebar_group is placed in the
        // layout.
        mDrawerLayout.closeDrawer(mViewGroupSideBar);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mViewGroupSideBar);
    }

    /**
     * Requires mDrawerList from findViews; the adapter supplies the item ids that
     * mListViewClickListener switches on.
     */
    protected void setupListView() {
        mDrawerList.setAdapter(new SideBarMenuListAdapter(this));
        mDrawerList.setClickable(true);
        mDrawerList.setHeaderDividersEnabled(true);
    }


    protected void setupDrawerLayer() {
        // With the side bar disabled mDrawerToggle stays null, which onPostCreate,
        // onConfigurationChanged and onOptionsItemSelected each check for.
        if (bDisableSideBar) return;

        // The toggle ties the action bar home icon to the drawer and keeps the indicator in step
        // with the drawer's open state.
        mDrawerToggle = new ActionBarDrawerToggle(
                this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.string.abc_toolbar_collapse_description, /* "open drawer" description for accessibility */
                R.string.close /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // super must run so the toggle updates its indicator; each opening is then
                // reported as an analytics event.
                super.onDrawerOpened(drawerView);
                ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_left_menu) + "_" + getString(R.string.ga_action_open_left_menu));
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        // Registering the toggle as the listener is what feeds it slide and open/close events;
        // setDrawerListener replaces any listener set before.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // With no side bar, any options item, not only home, closes this screen; returning false
        // reports the item as unhandled.
        if (bDisableSideBar) {
            finish();
            return false;
        }

        if (mDrawerToggle != null) {
            // Pass the event to ActionBarDrawerToggle, if it returns
            // true, then it has handled the app icon touch event
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }
        int id = item.getItemId();
        // Reached only when the toggle did not consume the item; navigates to the parent declared
        // for this activity, and the event still falls through to super below.
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // An open drawer swallows the back press and is closed; only a further press leaves the
        // screen.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mViewGroupSideBar)) {
            mDrawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }
}
