/*
 * Shows the trip categories from TripDataManager as an image-and-text list and opens
 * PromptActivity for the tapped one. getListData turns category i into a row whose picture comes
 * from the locale type and index i. The click handler fetches the categories again and reads the
 * same index, so both fetches must return the same order. A tap also sends an analytics event
 * built from the category title.
 */
package com.zaltaria.taiwan.online.valrenor.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextItem;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextListAdapter;
import com.zaltaria.taiwan.online.valrenor.data.TripDataManager;
import com.zaltaria.taiwan.online.valrenor.model.data.TripCategory;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.PromptActivity;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;

import java.util.ArrayList;

public class TripActivity extends BaseActivity {

    private ListView mListView;

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs mListView already set by findViews, which is not called here.
        updateList();
    }

    private void updateList() {
        ImageTextListAdapter adapter = new ImageTextListAdapter(getApplicationContext(), getListData());
        mListView.setAdapter(adapter);
    }

    private ArrayList<ImageTextItem> getListData() {
        // Rows follow this list's order with nothing filtered out, so an empty list gives an empty
        // screen.
        ArrayList<TripCategory> datas = TripDataManager.getInstance().getTripCategory(this);
        ArrayList<ImageTextItem> list = new ArrayList<>();

        int localeType = AppUtils.Lang.getLangType(this);
        for (int i = 0; i < datas.size(); i++) {

            TripCategory category = datas.get(i);
            // The image depends only on locale and index, not on the category itself. For example,
            // the third category under locale type 1 gets getMappingImageResId(1, 2).
            int imageResId = TripDataManager.getMappingImageResId(localeType, i);

            ImageTextItem imageTextItem = new ImageTextItem(category.getTitle(), imageResId);
            list.add(imageTextItem);
        }

        return list;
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
                ImageTextListAdapter adapter = (ImageTextListAdapter) mListView.getAdapter();
                ImageTextItem item = adapter.getItem(position);

                // Indexes a freshly fetched list by row position, which holds only while it
                // matches the list the rows were built from.
                TripCategory category = TripDataManager.getInstance().getTripCategory(TripActivity.this).get(position);

                // Passes along the same image resource the tapped row displayed.
                Intent intent = PromptActivity.getIntentBy(getBaseContext(), category.getTitle(), category.getContent(), category.getUrl(), item.getImageResId());
                // After the start, the event name joins the trip category string twice and the
                // title with underscores, e.g. T_T_Beaches for category string T and title
                // Beaches.
                startActivity(intent);
                ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_theme_trip) + "_" + getString(R.string.ga_category_theme_trip) + "_" + category.getTitle());
            }
        });
    }

    @Override
    public void onStart() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_page_theme_trip));
        // The page event above is sent before super.onStart, on every start of the screen.
        super.onStart();
    }
}
