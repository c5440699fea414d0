/*
 * Lets the user set a manual location in one of two ways: pick a county and town from two linked
 * NumberPickers, or type an address that is looked up in the background. On every start, the city
 * and town lists are loaded in the app language and the city picker is filled. The towns of the
 * selected city are then filtered into mCityTownList to fill the town picker. The picker listeners
 * keep mSelCity, mSelTown and the location label current. The done button prefers a typed address;
 * otherwise it stores the picked town's or city's coordinates through MyLocationManager and
 * closes.
 */
package com.zaltaria.taiwan.online.valrenor.ui.positioning;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.data.CityData;
import com.zaltaria.taiwan.online.valrenor.model.data.TownData;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.utils.CityTownHelper;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;
import com.zaltaria.taiwan.online.valrenor.web.WebAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManualPositioningActivity extends BaseActivity {
    private static final String TAG = "ManualPositioningActivity";
    private TextView mCountyText;
    private EditText mAddressEdit;
    private NumberPicker mCityPicker;
    private NumberPicker mTownPicker;
    /**
     * Current selection; the picker listeners replace these directly from the picker value.
     */
    private CityData mSelCity;
    private TownData mSelTown;
    /**
     * Starting indexes for a picker rebuild; the listeners never update them, so every rebuild
     * selects the item at this index (0 after onCreate).
     */
    private int mSelCityIdx ;
    private int mSelTownIdx ;
    /**
     * mTownList holds the towns of every city; mCityTownList holds only the towns of mSelCity, in
     * the same order as the town picker's displayed names.
     */
    ArrayList<CityData> mCityList = new ArrayList<>();
    ArrayList<TownData> mTownList = new ArrayList<>();
    ArrayList<TownData> mCityTownList = new ArrayList<>();
    CityTownHelper mCityTownHelper ;
    /**
     * Holds the most recently created address lookup task.
     */
    private AsyncTask mGetAddressListTask;
    @Override
    public void getBundle(Bundle bundle) {

    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_manual_positioning;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start at 0, so the first fill in onStart selects the first city and then that
        // city's first town.
        mSelCityIdx = 0;
        mSelTownIdx = 0;
        // mAddressEdit must already be assigned by findViews at this point, because the filters
        // are installed on it directly.
        setEditTextInhibitInputSpeChat(mAddressEdit);
    }
    // 過濾特殊符號輸入，並限制長度為20字
    public static void setEditTextInhibitInputSpeChat(EditText editText){
        // Rejects a whole insertion when it contains any listed symbol: returning "" drops the
        // entire inserted chunk, and returning null keeps it as typed. For example, pasting "a#b"
        // inserts nothing, not "ab".
        InputFilter filter=new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The class covers ASCII punctuation plus full-width CJK punctuation; letters,
                // digits, spaces and the ASCII hyphen are not in it, so they pass.
                String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find())return "";
                else return null;
            }
        };
        // Replaces any filters the field had; the symbol check runs first, then LengthFilter(20)
        // caps the total length of the field.
        editText.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(20)});
    }
    @Override
    public void onStart() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_page_ma_nual_positioning));
        super.onStart();
        // Runs on every start, so returning to this screen reloads both lists and rebuilds the
        // pickers at mSelCityIdx/mSelTownIdx, which moves the selection back to the first city.
        initCityTownDB();
    }
    public void initCityTownDB()
    {
        mCityTownHelper = CityTownHelper.getInstance(this);
        int lang_idx = AppUtils.Lang.getLangType(this);
        // A language other than these three leaves both lists as they were; on the first start
        // they are the empty field initializers, so updateCityPicker hides both pickers.
        if(lang_idx == AppUtils.Lang.LANG_EN)
        {
            mCityList = mCityTownHelper.getCityList(CityTownHelper.COUNTY_EN);
            mTownList = mCityTownHelper.getTownList(CityTownHelper.TOWN_EN);
        }
        else if(lang_idx == AppUtils.Lang.LANG_JP)
        {
            mCityList = mCityTownHelper.getCityList(CityTownHelper.COUNTY_JP);
            mTownList = mCityTownHelper.getTownList(CityTownHelper.TOWN_JP);
        }
        else if(lang_idx == AppUtils.Lang.LANG_TW)
        {
            mCityList = mCityTownHelper.getCityList(CityTownHelper.COUNTY_TW);

            mTownList = mCityTownHelper.getTownList(CityTownHelper.TOWN_TW);
        }
        // The database is closed as soon as both lists are read; from here on only the in-memory
        // lists are used.
        mCityTownHelper.closeDatabase();
        updateCityPicker();
    }
    /**
     * 城市聯動 更改要的整理的基本資料
     */
    public void updateCityPicker()
    {

        int index = 0;
        if(mCityList!=null && mCityList.size()>0)
        {
            // names keeps mCityList's order, so picker value i maps to mCityList.get(i); the city
            // listener relies on this.
            String[] names=new String[mCityList.size()];
            index = 0;
            for (CityData cityModel : mCityList) {
                names[index] = cityModel.getName();
                 index++;
            }
            mCityPicker.setValue(mSelCityIdx);
            mCityPicker.setMinValue(0);
            mCityPicker.setMaxValue(names.length-1);
            mCityPicker.setDisplayedValues(names);
            mCityPicker.setWrapSelectorWheel(false);
            mCityPicker.setVisibility(View.VISIBLE);
            mTownPicker.setVisibility(View.VISIBLE);
            // mSelCity is set here directly because a programmatic setValue does not call the
            // change listener.
            mSelCity = mCityList.get(mSelCityIdx);
            updateTownPicker();
        }else
        {
            mCityPicker.setVisibility(View.GONE);
            mTownPicker.setVisibility(View.GONE);
        }
    }
    /**
     * 更改城市後只要更改城鎮即可
     */
    public void updateTownPicker()
    {

        int index = 0;
        // Without a selected city or any towns, the town picker is hidden and mSelTown is left
        // unchanged.
        if(mSelCity!=null &&  mTownList != null && mTownList.size() > 0)
        {
            if (mCityTownList == null) {
                mCityTownList = new ArrayList<TownData>();
            } else {
                mCityTownList.clear();
            }
            for (int i=0; i<mTownList.size(); i++) {
                // A town belongs to the selected city when their getOrigraea values are equal; for
                // example, a city whose value is 5 gets every town whose value is 5, in mTownList
                // order.
                if (mSelCity.getOrigraea() == mTownList.get(i).getOrigraea()) {
                    mCityTownList.add(mTownList.get(i));
                }
            }
            String[] names=null;
            if(mCityTownList!=null && mCityTownList.size()>0)
            {
                names= new String[mCityTownList.size()];
                index = 0;
                for (TownData town : mCityTownList) {
                    names[index] = town.getName();
                    index++;
                }
                // The former city's names go first, so that neither the new range nor the new
                // names are checked against the other's old size.
                mTownPicker.setDisplayedValues(null);
                mTownPicker.setMinValue(0);
                mTownPicker.setMaxValue(names.length-1);
                mTownPicker.setDisplayedValues(names);
                // The value is applied after the range and names so it lies within 0..size-1; with
                // mSelTownIdx at 0, every city change lands on that city's first town.
                mTownPicker.setValue(mSelTownIdx);
                mTownPicker.setWrapSelectorWheel(false);
                if (mCityTownList != null && mCityTownList.size() > 0) {
                    // Set directly for the same reason as mSelCity, and updateUi then shows the
                    // new city and town pair.
                    mSelTown = mCityTownList.get(mSelTownIdx);
                    updateUi();
                    mTownPicker.setVisibility(View.VISIBLE);
                }
            }
            mTownPicker.setVisibility(View.VISIBLE);
        }else
        {
            mTownPicker.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        mCountyText     = (TextView) findViewById(R.id.tv_county_location);
        mAddressEdit    = (EditText) findViewById(R.id.et_address);
        mCityPicker     = (NumberPicker) findViewById(R.id.np_city);
        mTownPicker     = (NumberPicker) findViewById(R.id.np_town);
        mProgressBar    = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void setListener() {
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // newVal indexes mCityList in picker order. updateUi runs here with the old town
                // still in mSelTown, and updateTownPicker then refreshes the label again when the
                // new city has towns.
                if(mCityList != null && mCityList.size() >= newVal) {
                    mSelCity = mCityList.get(newVal);
                    updateUi();
                    // The town list is rebuilt only when the value really changed.
                    if (oldVal != newVal) {
                        updateTownPicker();
                    }
                }
            }
        });
        mTownPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // newVal indexes mCityTownList, whose order matches the names updateTownPicker
                // gave this picker.
                if (mCityTownList != null && mCityTownList.size() >= newVal) {
                    mSelTown = mCityTownList.get(newVal);
                    updateUi();
                }
            }
        });

    }
    /**
     * Shows "City Town" joined by a space, or the city alone when no town is set; nothing changes
     * while mSelCity is null.
     */
    private void updateUi()
    {
        if(mCountyText!=null && mSelCity!=null)
        {
            String location = mSelCity.getName();
            if(mSelTown!=null)
            {
                location+=" "+mSelTown.getName();
            }
            mCountyText.setText(location);
        }
    }
    /**
     * A non-empty typed address takes precedence over the pickers; the analytics label is built
     * from whichever source is used.
     */
    public void onBtnDoneClick(View view) {
        String label = "";
        if(mAddressEdit!=null && mAddressEdit.getText().toString().length()>0)
        {
            String addr = mAddressEdit.getText().toString();
            label = getString(R.string.ga_label_ma_nual_positioning_addr, addr);
            ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_ma_nual_positioning) + "_" + getString(R.string.ga_action_ma_nual_positioning_done) + "_" + label);
            // The screen stays open here; it is closed from the task's onPostExecute only when the
            // lookup returns an address.
            runAddressListTask(this,mAddressEdit.getText().toString());
        }else {
            if (mSelCity != null && mSelTown != null) {
                // The stored name joins city and town with no separator: city "A" and town "B"
                // give "AB", while the analytics label is "A/B".
                MyLocationManager.setManualLocation(mSelCity.getName() + mSelTown.getName(), mSelTown.getLat(), mSelTown.getLon());
                label = mSelCity.getName()+"/"+mSelTown.getName();
            } else if (mSelCity != null) {
                MyLocationManager.setManualLocation(mSelCity.getName(), mSelCity.getLat(), mSelCity.getLon());
                label = mSelCity.getName();
            } else if (mSelTown != null) {
                MyLocationManager.setManualLocation(mSelTown.getName(), mSelTown.getLat(), mSelTown.getLon());
                label = mSelTown.getName();
            }
            // With no city or town selected, no location is set, the label formats an empty
            // string, and the screen still closes.
            label = getString(R.string.ga_label_ma_nual_positioning_city, label);
            ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_ma_nual_positioning) + "_" + getString(R.string.ga_action_ma_nual_positioning_done) + "_" + label);
            finish();
        }
    }
    public void onBtnClearAddrClick(View view) {
        if(mAddressEdit != null) {
            // Emptying the field makes the next done click use the picker selection.
            mAddressEdit.setText("");
        }
    }
    public static Intent getIntent(Context context) {
        return new Intent(context, ManualPositioningActivity.class);
    }

    /**
     * 依地址查詢座標，查到時設為手動定位並關閉頁面，否則顯示查無結果
     *
     * @param context
     * @param addr
     */
    private void runAddressListTask(final Context context, final String addr) {
        // context and addr are captured by the task; the lookup runs on a worker thread, and the
        // progress UI and the result handling run on the UI thread.
        mGetAddressListTask = new AsyncTask<Object, Object, List<Address>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected List<Address> doInBackground(Object... params) {
                return WebAgent.getAddressList(context, addr);
            }

            @Override
            protected void onPostExecute(List<Address> address) {
                super.onPostExecute(address);
                hideProgress();
                if (address != null && address.size() > 0) {
                    // Only the first result is used, and the stored name is the text the user
                    // typed rather than anything from the result.
                    MyLocationManager.setManualLocation(addr, address.get(0).getLatitude(), address.get(0).getLongitude());
                    finish();
                } else {
                    UtilityApi.showToast(context, R.string.no_results);
                }
            }
        };

        if (mGetAddressListTask.getStatus() != AsyncTask.Status.RUNNING) {
            mGetAddressListTask.execute();
        }
    }
}
