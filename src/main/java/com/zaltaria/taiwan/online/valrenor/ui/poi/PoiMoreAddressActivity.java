/*
 * Lists the extra locations handed over under the "locations" key in a vertical RecyclerView.
 * Tapping a row opens a Google Maps directions link to that row's coordinates through ACTION_VIEW.
 */
package com.zaltaria.taiwan.online.valrenor.ui.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.PoiMoreAddressRVAdapter;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiDetailInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;

import java.util.ArrayList;

public class PoiMoreAddressActivity extends BaseActivity implements PoiMoreAddressRVAdapter.OnItemClickListener {

    private RecyclerView recycler;
    /**
     * Starts as an empty list, so with a null bundle the adapter still gets a list.
     */
    private ArrayList<PoiDetailInfo.Locations> locations = new ArrayList<>();


    @Override
    public void getBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Overwritten with whatever was stored under "locations", unchecked, as the list of
        // Locations put there by PoiDetailActivity.onBtnMore.
        locations = (ArrayList<PoiDetailInfo.Locations>)bundle.getSerializable("locations");
    }

    @Override
    public void findViews() {
        recycler = (RecyclerView)findViewById(R.id.recycler);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_poi_more_address;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs both recycler and locations to be set.
        initRecyclerView();
    }

    private void initRecyclerView(){
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new PoiMoreAddressRVAdapter(this,locations));
    }

    @Override
    public void onItemClick(double latitude, double longitude) {
        // Coordinates are joined into the daddr parameter. For example, 25.03 and 121.56 give
        // "...daddr=25.03,121.56".
        String linkUrl = "http://maps.google.com/maps?daddr=" + latitude +"," + longitude;
        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linkUrl)));
    }
}
