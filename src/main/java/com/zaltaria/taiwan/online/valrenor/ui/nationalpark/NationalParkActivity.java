/*
 * Lists national parks from the NationalParkDataManager singleton, each row showing the park name
 * and an image chosen by the park's list index. Tapping a row opens BrowserActivity at the park's
 * URL with its name as the title, then logs an analytics event. The rows are built once in
 * onCreate, and the click handler indexes the manager's list by row position. The page view sent
 * from onStart uses the same string resource, ga_page_national_scenic_area, as the scenic
 * attraction list.
 */
package com.zaltaria.taiwan.online.valrenor.ui.nationalpark;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextItem;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextListAdapter;
import com.zaltaria.taiwan.online.valrenor.data.NationalParkDataManager;
import com.zaltaria.taiwan.online.valrenor.model.data.NationalParkData;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.BrowserActivity;

import java.util.ArrayList;

public class NationalParkActivity extends BaseActivity {
    private ListView mListView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_view;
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
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position maps to list index because getNationalDatas adds exactly one row
                // per park, in order.
                NationalParkData nationalParkData = NationalParkDataManager.getInstance()
                        .getNationalParkList(NationalParkActivity.this).get(position);

                // A null entry stops the click, so no browser screen opens and no event is logged.
                if (nationalParkData == null) {
                    return;
                }
                Intent intent = BrowserActivity.getIntentByUrl(NationalParkActivity.this, nationalParkData.getUrl(), nationalParkData.getName());
                startActivity(intent);
                ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_page_national_scenic_area)+ "_" + getString(R.string.ga_action_click_national_scenic_area) + "_" + nationalParkData.getName());
            }
        });
    }

    @Override
    public void onStart() {
        MyApplication myApplication = (MyApplication) getApplication();
        // Runs on every onStart, so each return to the list is logged again.
        myApplication.sendFirebaseAnalytics(getString(R.string.ga_page_national_scenic_area));
        super.onStart();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on findViews having set mListView during super.onCreate.
        updateListView();
    }

    private void updateListView() {

        ArrayList<ImageTextItem> list = getNationalDatas();

        ImageTextListAdapter adapter = new ImageTextListAdapter(this, list);
        mListView.setAdapter(adapter);
    }

    private ArrayList<ImageTextItem> getNationalDatas() {
        ArrayList<NationalParkData> nationalParkList = NationalParkDataManager.getInstance().getNationalParkList(this);

        ArrayList<ImageTextItem> list = new ArrayList<ImageTextItem>();

        for (int i = 0; i < nationalParkList.size(); i++) {
            // The image is picked by position i, not by any field of the park, so row i's picture
            // depends on the list order matching the manager's image lookup.
            int resId = NationalParkDataManager.getImageResId(i);
            list.add(new ImageTextItem(nationalParkList.get(i).getName(), resId));
        }
        return list;
    }
}
