/*
 * Returns the main layout id to BaseActivity and leaves the bundle, view and listener hooks empty,
 * so no push history is read or shown here.
 */
package com.zaltaria.taiwan.online.valrenor.ui.push;

import android.os.Bundle;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;

public class PushHistoryActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListener() {

    }

}
