/*
 * Lists tour information entries through TourInfoAdapter and, on a tap, opens
 * TaiwanTourInfoActivity with the web address chosen by the tapped row. findViews supplies
 * mListView, which onCreate fills and setListener wires to clicks. Every opened page gets the same
 * title string; only the address changes. Each start of the screen also reports a page name
 * through the application's analytics hook.
 */
package com.zaltaria.taiwan.online.valrenor.ui.tour_info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.TourInfoAdapter;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;

public class TaiwanTourInfoListActivity extends BaseActivity {

    /**
     * Assigned in findViews. Both updateListView and setListener dereference it, so findViews must
     * run before either of them.
     */
    private ListView mListView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same string resource that every opened page receives as its title.
        setActionBarTitle(getString(R.string.taiwan_tour_info));
        // Runs after super.onCreate, so mListView must already be set by then, or setAdapter
        // throws a NullPointerException.
        updateListView();
    }

    private void updateListView() {
        // A new adapter on each call, given the activity itself rather than the application
        // context.
        TourInfoAdapter adapter = new TourInfoAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void findViews() {
        mListView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void setListener() {
        // Each row position maps straight to a URL resource, so reordering the adapter's rows
        // would open the wrong page.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 4, 9 and any above 13 match no case and open nothing. Tapping
                // position 2, for example, opens the url_taiwan_tour_info_japanise address.
                switch (position) {
                    case 1:
                        // getIntentByUrl is reached through this class but is not declared in it.
                        // Its result is copied into a new Intent, which keeps the target the
                        // returned intent names.
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info), getString(R.string.taiwan_tour_info))));
                        break;
                    case 2:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_japanise), getString(R.string.taiwan_tour_info))));
                        break;
                    case 3:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_korean), getString(R.string.taiwan_tour_info))));
                        break;
                    case 5:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_indonesia), getString(R.string.taiwan_tour_info))));
                        break;
                    case 6:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_vietnamese), getString(R.string.taiwan_tour_info))));
                        break;
                    case 7:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_malaysian), getString(R.string.taiwan_tour_info))));
                        break;
                    case 8:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_thai), getString(R.string.taiwan_tour_info))));
                        break;
                    case 10:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_english), getString(R.string.taiwan_tour_info))));
                        break;
                    case 11:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_spanish), getString(R.string.taiwan_tour_info))));
                        break;
                    case 12:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_dutch), getString(R.string.taiwan_tour_info))));
                        break;
                    case 13:
                        startActivity(new Intent(TaiwanTourInfoActivity.getIntentByUrl(getApplicationContext(), getString(R.string.url_taiwan_tour_info_franch), getString(R.string.taiwan_tour_info))));
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_page_national_scenic_area));
        super.onStart();
    }
}
