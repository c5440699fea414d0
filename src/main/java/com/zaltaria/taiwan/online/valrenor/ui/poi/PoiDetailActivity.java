/*
 * Shows one point of interest. Name and address come at once from the PoiInfo passed in. A fuller
 * PoiDetailInfo is either taken from the launch extras or fetched by PoiDetailQueryTask, using the
 * cached last location and the service language. Both paths end in updateFieldIfAvailable, which
 * fills text rows, three image slots, the muslim-friendly icon group and the optional navigation
 * and more-addresses buttons. The steps onCreate runs after super.onCreate read views and
 * mPoiInfo, so both must be set by then. The button handlers send a report mail, open the AR
 * direction view, open the map URL in a browser, run a web search or add a favorite, and most of
 * them also log an analytics event through MyApplication.
 */
package com.zaltaria.taiwan.online.valrenor.ui.poi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfoResponse;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.task.PoiDetailQueryTask;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.ar.UiArDirectionViewActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;
import com.zaltaria.taiwan.online.valrenor.utils.DialogAgent;
import com.zaltaria.taiwan.online.valrenor.utils.FavoriteHelper;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;

/**
 * The activity is its own query callback, so the task's result comes back through onQueryUpdate.
 */
public class PoiDetailActivity extends BaseActivity implements PoiDetailQueryTask.IPoiQueryResult {
    private ViewFlipper mViewFlipper;
    private HorizontalScrollView mHorizontalScrollView;
    private Button mBtnAddFav;
    private TextView mTextName;
    private TextView mTextAddress;
    private Button mBtnNavi;
    private Button btnMore;
    /**
     * Null until it arrives in the extras or from a successful query. onBtnMore reads it without a
     * check, because btnMore is made visible only in updateFieldIfAvailable, after this is set.
     */
    private PoiDetailInfo mPoiDetailInfo;
    /**
     * Treated as required: getPoiPid, isMuslimClass, getPoiLat, getPoiLon and getPoiGoogleGa all
     * read it without a null check.
     */
    private PoiInfo mPoiInfo;
    /**
     * X position of the last ACTION_DOWN on the flipper. ACTION_UP compares against it to pick the
     * swipe direction.
     */
    private float mInitialX;
    /**
     * Extra keys written by getIntentById and read back in getBundle.
     */
    public static String BUNDLE_POI_DETAIL_INFO = "bundle_poi_detail_info";
    public static String BUNDLE_POI_INFO = "bundle_poi_info";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Name and address are shown from mPoiInfo before any detail is loaded. Later,
        // updateFieldIfAvailable overwrites the address with the detail's address.
        updatePoiInfo();
        runQueryPoiDetailTask();
        setUpViewFlipper();
        updateBtnAddFav();
    }

    private void runQueryPoiDetailTask() {
        // When the detail came in the extras, no query is made and the fields are filled
        // immediately.
        if (mPoiDetailInfo != null) {
            hideProgress();
            updateFieldIfAvailable();
        } else {
            showProgress();
            // The cached location and the language string go to the task along with the POI, and
            // the answer returns asynchronously through onQueryUpdate.
            Location location = MyLocationManager.getCacheLastKnowLocation(this);
            String lang = this.getString(R.string.service_lang);
            new PoiDetailQueryTask(this, mPoiInfo, location.getLongitude(), location
                    .getLatitude(), lang, this).execute();
        }
    }

    private void updatePoiInfo() {
        mTextName.setText(getPoiName());
        mTextAddress.setText(getPoiAddress());
    }

    private void setUpViewFlipper() {
        // Starts on child 0 with auto start off, so pages change only by swiping. The flip
        // interval matters only if flipping is started.
        mViewFlipper.setDisplayedChild(0);
        mViewFlipper.setInAnimation(this, R.anim.cut_right);
        mViewFlipper.setOutAnimation(this, R.anim.cut_left);
        mViewFlipper.setFlipInterval(2000);
        mViewFlipper.setAutoStart(false);
    }

    @Override
    public void findViews() {
        mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        mBtnAddFav = (Button) findViewById(R.id.btn_add_fav);
        mTextName = (TextView) findViewById(R.id.text_name);
        mTextAddress = (TextView) findViewById(R.id.text_address);
        mBtnNavi = (Button) findViewById(R.id.btn_navi);
        btnMore = (Button)findViewById(R.id.btnMore);
    }

    @Override
    public void setListener() {
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Switch on action what user does
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onActionDown(event);
                        break;

                    case MotionEvent.ACTION_UP:
                        onActionUp(event);
                        break;
                }

                // Consumed, so the up that ends the touch comes here too.
                return true;
            }

            private void onActionDown(MotionEvent touchevent) {
                // Set X when user touch screen
                mInitialX = touchevent.getX();
            }

            private void onActionUp(MotionEvent touchevent) {
                mViewFlipper.setAutoStart(false);
                // Show next or previous child depending on the swipe direction
                float finalX = touchevent.getX();
                // A rightward or zero move shows the next child, and a leftward move shows the
                // previous one, with two children assumed. For example, down at x=100 and up at
                // x=300 flips from child 0 to 1. A tap with equal X also counts as rightward. The
                // same move while already on child 1 does nothing.
                if (mInitialX <= finalX) {
                    if (mViewFlipper.getDisplayedChild() == 1)
                        return;
                    mViewFlipper.showNext();
                } else {
                    if (mViewFlipper.getDisplayedChild() == 0)
                        return;
                    mViewFlipper.showPrevious();
                }
            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {
        // A null bundle leaves both POI fields null.
        if (bundle == null) {
            return;
        }
        // required
        mPoiInfo = bundle.getParcelable(BUNDLE_POI_INFO);
        // optional
        mPoiDetailInfo = bundle.getParcelable(BUNDLE_POI_DETAIL_INFO);

    }

    /**
     * Hides the text view's parent row when the text is null or empty, so the label and value
     * vanish together. A non-empty value makes the row visible again. The text is set either way.
     */
    private void updateText(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        boolean isTextEmpty = text == null || text.isEmpty();
        int visible = isTextEmpty ? View.GONE : View.VISIBLE;
        ((ViewGroup) textView.getParent()).setVisibility(visible);
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_poi_detail;
    }

    /**
     * Without detail info, onCreate falls into the network query path.
     */
    public static Intent getIntentById(Context context, PoiInfo poiInfo) {
        Intent intent = new Intent(context, PoiDetailActivity.class);
        intent.putExtra(BUNDLE_POI_INFO, poiInfo);
        return intent;
    }

    /**
     * With detail info supplied, runQueryPoiDetailTask skips the query and fills the fields at
     * once.
     */
    public static Intent getIntentById(Context context, PoiInfo poiInfo, PoiDetailInfo poiDetailInfo) {
        Intent intent = new Intent(context, PoiDetailActivity.class);
        intent.putExtra(BUNDLE_POI_INFO, poiInfo);
        intent.putExtra(BUNDLE_POI_DETAIL_INFO, poiDetailInfo);
        return intent;
    }

    @Override
    public void onQueryUpdate(Object result) {
        // Progress is hidden before any check, so a null or failed result still clears the
        // spinner. In that case the detail views stay as they were.
        hideProgress();

        if (result == null) {
            return;
        }
        // if response message error
        PoiDetailInfoResponse response = (PoiDetailInfoResponse) result;
        // A result is applied only when it is marked successful and actually carries a detail
        // object.
        if (response.getPoiDetail() == null || !response.isSuccess()) {
            return;
        }
        mPoiDetailInfo = response.getPoiDetail();
        updateFieldIfAvailable();
    }

    private void updateFieldIfAvailable() {
        if (mPoiDetailInfo == null) {
            return;
        }
        // The detail's address replaces the one set from mPoiInfo in updatePoiInfo.
        mTextAddress.setText(mPoiDetailInfo.getAddress());
        updateText(R.id.text_description, mPoiDetailInfo.getDescription());
        updateText(R.id.text_time, mPoiDetailInfo.getOpenTime());
        updateText(R.id.text_activity_start_time, mPoiDetailInfo.getStartTime());
        updateText(R.id.text_activity_end_time, mPoiDetailInfo.getEndTime());
        updateText(R.id.text_tel, mPoiDetailInfo.getTel());
        updateImageUrl(mPoiDetailInfo.getPicture1(), R.id.imageView01);
        updateImageUrl(mPoiDetailInfo.getPicture2(), R.id.imageView02);
        updateImageUrl(mPoiDetailInfo.getPicture3(), R.id.imageView03);
        // The navigation button is only ever hidden here, when the detail has no map URL. It is
        // never shown again.
        if (TextUtils.isEmpty(mPoiDetailInfo.getMapURL())) {
            mBtnNavi.setVisibility(View.GONE);
        }
        // The more-addresses button is shown only when there are two or more locations.
        // getLocations is assumed non-null.
        if (mPoiDetailInfo.getLocations().size() > 1) {
            btnMore.setVisibility(View.VISIBLE);
        }
        showMfrIconIfTypeMatch();
    }

    /**
     * The group is shown only for muslim-class POIs. Inside it, each icon is made visible only
     * when its flag is true, so icons with false flags keep whatever visibility the layout gives
     * them.
     */
    private void showMfrIconIfTypeMatch() {
        if (!isMuslimClass()) {
            return;
        }
        findViewById(R.id.group_mfr).setVisibility(View.VISIBLE);
        setViewVisibleIfMatch(R.id.imageViewHk, mPoiDetailInfo.isMuslinHk());
        setViewVisibleIfMatch(R.id.imageViewFr, mPoiDetailInfo.isMuslinFr());
        setViewVisibleIfMatch(R.id.imageViewMft, mPoiDetailInfo.isMuslinMft());
        setViewVisibleIfMatch(R.id.imageViewMr, mPoiDetailInfo.isMuslinMr());
    }

    /**
     * Only ever shows a view. A false flag leaves it untouched.
     */
    private void setViewVisibleIfMatch(@IdRes int id, boolean isShow) {
        if (!isShow) {
            return;
        }
        View view = findViewById(id);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty URL puts the default drawable in the slot. Otherwise Glide loads the image
     * into the view asynchronously.
     */
    private void updateImageUrl(String url, @IdRes int id) {
        if (url == null || url.isEmpty()) {
            ((ImageView) findViewById(id)).setImageResource(R.drawable.pic_default);
            return;
        }
        Glide.with(this)
                .load(url)
                .into((ImageView) findViewById(id));
    }

    public void onBtnMore(View view){
        Bundle bundle = new Bundle();
        // The locations list travels as a Serializable under the "locations" key, which
        // PoiMoreAddressActivity reads back in its getBundle.
        bundle.putSerializable("locations",mPoiDetailInfo.getLocations());
        Intent intent = new Intent(this,PoiMoreAddressActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void onBtnReportClick(View view) {
        DialogAgent.getSelectedReportDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				String subject, selectString, name, toEmail;
				name = getPoiName();
				toEmail = getString(R.string.mailto);
				// which indexes the poi_report_list array, and the subject is that entry followed
				// by the POI name in parentheses. For example, entry "Closed" for POI "Museum"
				// gives "Closed(Museum)".
				selectString = getResources().getStringArray(R.array.poi_report_list)[which];
				subject = selectString + "(" + name + ")";

                // ACTION_SENDTO with a mailto URI is shown through a chooser, so the user picks
                // the mail app.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                        .fromParts("mailto", toEmail, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(emailIntent, null));
                
                // Choice 0 is logged as data-does-not-exist, and every other index as
                // some-information-wrong.
                if (which == 0) {
                    // click the wrong return - data does not exist
                    ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_detail_page_behavior) + "_" + getString(R.string.ga_action_click_the_wrong_return) + "_" + getString(R.string.ga_action_click_data_does_not_exist));
                } else {
                    // click the wrong return - some information is wrong
                    ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_detail_page_behavior) + "_" + getString(R.string.ga_action_click_the_wrong_return) + "_" + getString(R.string.ga_action_click_some_info));
                }
            }
        }).show();
    }

    public void onBtnArClick(View view) {
        // A latitude or longitude of zero or below shows an error toast and returns early, so that
        // click sends no analytics event.
        if (getPoiLat() <=0 || getPoiLon() <= 0) {
            Toast.makeText(this, R.string.msg_error,Toast.LENGTH_SHORT).show();
            return;
        }
        if (UtilityApi.checkFeatureCamera(this)) {
            startActivity(UiArDirectionViewActivity.getIntent(this, mPoiInfo));
        } else {
            Toast.makeText(this, R.string.msg_device_has_no_camera, Toast.LENGTH_SHORT).show();
        }

        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_detail_page_behavior) + "_" + getString(R.string.ga_action_click_the_direction_guide));
    }

    /**
     * The event is logged before the URL check, so a click counts even when there is nothing to
     * open.
     */
    public void onBtnNaviClick(View view) {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_detail_page_behavior) + "_" + getString(R.string.ga_action_click_on_road_directions) + "_Google map");
        if (mPoiDetailInfo == null || TextUtils.isEmpty(mPoiDetailInfo.getMapURL())) {
            return;
        }
        startActivity(BrowserActivity.getIntentByUrl(this, mPoiDetailInfo.getMapURL(),
                getString(R.string.btn_poi_navi)));
    }

    /**
     * Returns an empty string rather than null when there is no first picture, for use as the
     * favorite's image.
     */
    public String getPicture1Url() {
        if (mPoiDetailInfo != null && mPoiDetailInfo.getPicture1() != null) {
            return mPoiDetailInfo.getPicture1();
        }
        return "";
    }

    @Nullable
    private String getPoiPid() {
        return mPoiInfo.getPid();
    }

    /**
     * Only switches the label to "already added". It never resets it.
     */
    void updateBtnAddFav() {
        if (FavoriteHelper.isExistByPid(this, getPoiPid())) {
            mBtnAddFav.setText(R.string.already_added_favorite);
        }
    }

    public void onBtnFavoriteClick(View view) {
        // A POI already stored by pid gets a toast instead of the confirm dialog.
        if (FavoriteHelper.isExistByPid(PoiDetailActivity.this, getPoiPid())) {
            Toast.makeText(PoiDetailActivity.this, R.string.already_added_favorite,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        DialogAgent.getAddFavorteDialog(this, getString(R.string.confirm_add_favorite),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A return value above zero from insert counts as success, and only then
                        // does the label change.
                        if (FavoriteHelper.insert(PoiDetailActivity.this, mPoiInfo,
                                getPicture1Url()) > 0) { // success
                            mBtnAddFav.setText(R.string.already_added_favorite);
                        }
                    }
                }).show();

        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_detail_page_behavior) + "_" + getString(R.string.ga_action_click_to_join_my_favorites));
    }

    public void onBtnSearchClick(View view) {
        Uri uri = Uri.parse(getSearchUrl());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_detail_page_behavior) + "_" + getString(R.string.ga_action_click_the_search) + "_" + getString(R.string.ga_label_the_search));
    }

    private String getSearchUrl() {
        // The POI name is appended after the q= fragment as it stands.
        return "http://www.google.com/#q=" + getPoiName();
    }

    public void onLeftBtnClick(View view) {
        // Moves the image strip one page left. onRightBtnClick does the same to the right.
        mHorizontalScrollView.pageScroll(View.FOCUS_LEFT);
    }

    public void onRightBtnClick(View view) {
        mHorizontalScrollView.pageScroll(View.FOCUS_RIGHT);
    }

    @Override
    public void onStart() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getGoogleAnalyticsPageName());
        super.onStart();
    }

    public String getGoogleAnalyticsPageName() {
        // The page name is built from the POI's GA class string and its name through the
        // ga_page_poi_detail format string.
        return getString(R.string.ga_page_poi_detail, getPoiGoogleGa(),
                getPoiName());
    }

    @Nullable
    public String getPoiName() {
        // Prefers the summary info over the detail. It returns null only when both are null.
        // getPoiAddress follows the same order.
        if (mPoiInfo != null) {
            return mPoiInfo.getName();
        } else if (mPoiDetailInfo != null) {
            return mPoiDetailInfo.getName();
        }
        return null;
    }

    @Nullable
    public String getPoiAddress() {
        if (mPoiInfo != null) {
            return mPoiInfo.getAddress();
        } else if (mPoiDetailInfo != null) {
            return mPoiDetailInfo.getAddress();
        }

        return null;
    }

    public boolean isMuslimClass() {
        return mPoiInfo.isMuslimClass();
    }

    public double getPoiLat() {
        return mPoiInfo.getLat();
    }

    public double getPoiLon() {
        return mPoiInfo.getLon();
    }

    public String getPoiGoogleGa() {
        return mPoiInfo.getAddClassGA(this);
    }
}
