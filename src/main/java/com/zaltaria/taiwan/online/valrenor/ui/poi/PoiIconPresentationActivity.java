/*
 * Shows POI icon legends grouped by category in two grids: a category menu and the icon list for
 * the selected category. Selecting a category clears every selection flag, marks the chosen item,
 * sets the title, logs an analytics event, and rebuilds both grids' adapters. initUi opens on
 * index 0, so the default category list must have at least one entry.
 */
package com.zaltaria.taiwan.online.valrenor.ui.poi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PoiIconCategoryListAdapter;
import com.zaltaria.taiwan.online.valrenor.adapter.PoiIconPresentationAdapter;
import com.zaltaria.taiwan.online.valrenor.model.PoiIconPresentationItem;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.SearchMenu.PoiIconPresentationHelper;

import java.util.ArrayList;

public class PoiIconPresentationActivity extends BaseActivity {
    GridView mGridViewCategoryMenu, mGridViewIconPresentationMenu;
    TextView mCurrentCategoryTitle;
    /**
     * Category items shared by both adapters. Their selected flags drive the highlight in the
     * category grid.
     */
    private ArrayList<SearchMenuItem> mMenuItems;
    private ArrayList<PoiIconPresentationItem> mPoiIconList;
    private PoiIconCategoryListAdapter mPoiCategoryAdapter;
    private PoiIconPresentationAdapter mPoiIconPresentationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    @Override
    public void findViews() {
        mGridViewCategoryMenu = (GridView) findViewById(R.id.gridview_poi_category);
        mGridViewIconPresentationMenu = (GridView) findViewById(R.id.gridview_poi_icon);
        mCurrentCategoryTitle = (TextView) findViewById(R.id.textView_category_title);
    }

    @Override
    public void setListener() {
        mGridViewCategoryMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps exactly one category highlighted after updateUi
                // marks the new one.
                cleanAllItem();
                updateUi(position);
            }
        });
    }

    void initUi() {
        mMenuItems = PoiIconPresentationHelper.getDefaultCategoryList(this);
        // The icon grid is fixed at two columns.
        mGridViewIconPresentationMenu.setNumColumns(2);
        updateUi(0);
    }

    void updateUi(int position) { //position of item in gridview

        //Current Category Title
        String strCategoryTitle = mMenuItems.get(position).getTitleName();//Name
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_poi_icon_presentation) + "_"
                + getString(R.string.ga_category_poi_icon_presentation_click) + "_" + strCategoryTitle);

        //Highlight Current Category
        mMenuItems.get(position).setSelected(true);

        //Category Title
        mCurrentCategoryTitle.setText(mMenuItems.get(position).getTitleName());

        //GridView Category Menu
        mPoiCategoryAdapter = new PoiIconCategoryListAdapter(this, mMenuItems);
        // A fresh adapter is built on each selection, so the changed selection flags are drawn
        // again.
        mGridViewCategoryMenu.setAdapter(mPoiCategoryAdapter);

        //GridView Poi Icon List
        mPoiIconList = PoiIconPresentationHelper.getPoiListByCategoryTitle(this, mMenuItems.get(position).getTitleName());
        mPoiIconPresentationAdapter = new PoiIconPresentationAdapter(this, mPoiIconList);
        mGridViewIconPresentationMenu.setAdapter(mPoiIconPresentationAdapter);
    }

    void cleanAllItem() {
        for (SearchMenuItem item : mMenuItems)
            item.setSelected(false);
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_poi_icon_presenttaion;
    }
}
