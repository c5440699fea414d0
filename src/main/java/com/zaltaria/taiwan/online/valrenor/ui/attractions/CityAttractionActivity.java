/*
 * Lists every city from CityDataManager by name, each row with the same fixed drawable, and opens
 * a PromptActivity with that city's name, content and URL when a row is tapped. The click handler
 * asks the manager for the list again and indexes it by row position, so both calls must return
 * the cities in the same order and count.
 */
package com.zaltaria.taiwan.online.valrenor.ui.attractions;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextItem;
import com.zaltaria.taiwan.online.valrenor.adapter.ImageTextListAdapter;
import com.zaltaria.taiwan.online.valrenor.data.CityDataManager;
import com.zaltaria.taiwan.online.valrenor.model.data.CityAttraction;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.PromptActivity;

import java.util.ArrayList;

public class CityAttractionActivity extends BaseActivity {

    ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateListView();
    }

    private void updateListView() {
        ArrayList<ImageTextItem> items = getImageTextItems();
        mListView.setAdapter(new ImageTextListAdapter(this, items));
    }

    /**
     * Adds one row per city in getCities order, so row i is city i. An empty city list gives an
     * empty adapter.
     */
    private ArrayList<ImageTextItem> getImageTextItems() {
        ArrayList<CityAttraction> all = CityDataManager.getInstance().getCities(this);
        ArrayList<ImageTextItem> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            list.add(new ImageTextItem(all.get(i).getCityName(), R.drawable.national_park_22
            ));
        }
        return list;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void findViews() {
        mListView = findViewById(R.id.listView);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looks up the city with the row position in a fresh getCities result. This
                // depends on that list matching the rows built in getImageTextItems.
                CityAttraction city = CityDataManager.getInstance().getCities(CityAttractionActivity.this).get(position);

                Intent intent = PromptActivity.getIntentBy(CityAttractionActivity.this, city.getCityName(), city.getContent(), city.getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_view;
    }
}
