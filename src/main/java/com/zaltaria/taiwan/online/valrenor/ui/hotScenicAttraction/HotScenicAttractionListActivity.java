/*
 * Lists popular scenic attractions supplied by the HotScenicAttractionManager singleton, each row
 * showing a title and an image looked up by the attraction's image name. When a row is tapped, an
 * analytics event is sent and PromptActivity opens with the attraction's title, content, URL,
 * image and a formatted label. The rows are built once in onCreate, and the click handler fetches
 * the manager's list again and indexes it by row position. That lookup depends on the manager
 * returning the list in the same order it had when the rows were built.
 */
package com.zaltaria.taiwan.online.valrenor.ui.hotScenicAttraction;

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
import com.zaltaria.taiwan.online.valrenor.data.HotScenicAttractionManager;
import com.zaltaria.taiwan.online.valrenor.model.data.HotScenicAttractionData;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.common.PromptActivity;

import java.util.ArrayList;

public class HotScenicAttractionListActivity extends BaseActivity {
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
                // Indexes the manager's list by row position, which matches the attraction only
                // because getHotScenicAttractionDatas adds exactly one row per list element, in
                // order.
                HotScenicAttractionData data = HotScenicAttractionManager.getInstance()
                        .getHotScenicAttractionList(HotScenicAttractionListActivity.this).get(position);
                // A null entry at this position ends the click quietly: no event is logged and no
                // screen opens.
                if (data == null) {
                    return;
                }
                MyApplication myApplication = (MyApplication) getApplication();

                // The event name joins three parts with underscores: category, action, and the
                // attraction's own title. For a title T this gives category_action_T.
                myApplication.sendFirebaseAnalytics(getString(R.string.ga_category_hot_attraction) + "_" + getString(R.string.ga_action_click_hot_attraction) + "_" + data.getTitle());
                // The final argument is a string resource formatted with the attraction title; the
                // image is resolved by name here in the same way as for the list rows.
                Intent intent = PromptActivity.getIntentBy(HotScenicAttractionListActivity.this, data.getTitle(), data.getContent(), data.getUrl(),
                        HotScenicAttractionManager.getImageResId(HotScenicAttractionListActivity.this, data.getImageName()), getString(R.string.open_scenic_attraction_with_city_name, data.getTitle()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        MyApplication myApplication = (MyApplication) getApplication();
        // Sent on each onStart, so every return to this list counts as a page view.
        myApplication.sendFirebaseAnalytics(getString(R.string.ga_page_national_scenic_area));
        super.onStart();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mListView to have been set by findViews during super.onCreate, because
        // updateListView assigns the adapter to it.
        updateListView();
    }

    private void updateListView() {

        ArrayList<ImageTextItem> list = getHotScenicAttractionDatas();

        ImageTextListAdapter adapter = new ImageTextListAdapter(this, list);
        mListView.setAdapter(adapter);
    }

    private ArrayList<ImageTextItem> getHotScenicAttractionDatas() {
        ArrayList<HotScenicAttractionData> attractionList = HotScenicAttractionManager.getInstance().getHotScenicAttractionList(this);

        ArrayList<ImageTextItem> list = new ArrayList<ImageTextItem>();

        // Copies the attractions one-to-one, in order, so row i shows attraction i; onItemClick
        // relies on this mapping.
        for (int i = 0; i < attractionList.size(); i++) {
            int resId = HotScenicAttractionManager.getImageResId(this, attractionList.get(i).getImageName());
            list.add(new ImageTextItem(attractionList.get(i).getTitle(), resId));
        }
        return list;
    }
}
