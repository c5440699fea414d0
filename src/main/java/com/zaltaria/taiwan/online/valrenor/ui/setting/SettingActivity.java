/*
 * Settings screen with a checkbox that mirrors the push-enabled flag kept by SettingsManager.Push,
 * and a row that opens MyFavoriteActivity. findViews looks up both views, and setListener writes
 * each checkbox change straight back to SettingsManager and sends row clicks to onFavoriteClick.
 * onCreate loads the stored flag into the checkbox. Showing the screen and tapping the row each
 * send a Firebase Analytics label through MyApplication.
 */
package com.zaltaria.taiwan.online.valrenor.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.favorite.MyFavoriteActivity;
import com.zaltaria.taiwan.online.valrenor.utils.SettingsManager;

public class SettingActivity extends BaseActivity {
    CheckBox mCheckBox;
    LinearLayout mLayoutFavorite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs mCheckBox already assigned by findViews, or this throws NullPointerException. If
        // the listener is already attached and the stored flag differs from the checkbox,
        // setChecked fires it, and it writes that same value back.
        updateCheckStatus();

    }

    private void updateCheckStatus() {
        mCheckBox.setChecked(SettingsManager.Push.isPushEnable(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void findViews() {

        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mLayoutFavorite = (LinearLayout) findViewById(R.id.layout_favorite);

    }

    @Override
    public void setListener() {

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored on every toggle; there is no separate save step.
                SettingsManager.Push.setPushEnable(SettingActivity.this, isChecked);
            }
        });

        mLayoutFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteClick();
            }
        });

    }

    private void onFavoriteClick() {
        startActivity(new Intent(this, MyFavoriteActivity.class));

        //Google Analytics Tracking
        String analyticsCategory = getString(R.string.ga_category_set_the_settings_page_behavior);
        String analyticsAction = getString(R.string.ga_action_click_on_my_favorites);
        // The two strings are joined by an underscore; for example, category X and action Y give
        // the label X_Y.
        String analyticsLabel = analyticsCategory + "_" + analyticsAction;
        ((MyApplication) getApplication()).sendFirebaseAnalytics(analyticsLabel);
    }

    /**
     * Runs each time the screen becomes visible, including on return from MyFavoriteActivity, so
     * the page label is sent again on each return.
     */
    @Override
    public void onStart() {

        //Google Analytics Tracking
        String label = getString(R.string.ga_page_set);
        MyApplication application = (MyApplication) getApplication();
        application.sendFirebaseAnalytics(label);

        super.onStart();
    }
}
