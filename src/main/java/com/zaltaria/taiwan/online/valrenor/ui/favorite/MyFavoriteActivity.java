/*
 * Shows the user's saved favorites in a list, opens the tapped favorite in the POI detail screen,
 * and removes a favorite once the user confirms in a dialog. The favorites are loaded once, from
 * FavoriteHelper.getAllDatas, when the activity is created. A confirmed removal updates both the
 * stored favorites and the adapter's in-memory list, so the screen and storage stay in step
 * without reloading. Analytics events are sent on every start, on each delete tap and on each
 * confirmed delete.
 */
package com.zaltaria.taiwan.online.valrenor.ui.favorite;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.FavoriteListAdapter;
import com.zaltaria.taiwan.online.valrenor.model.web.FavoriteInfo;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.ui.poi.PoiDetailActivity;
import com.zaltaria.taiwan.online.valrenor.utils.DialogAgent;
import com.zaltaria.taiwan.online.valrenor.utils.FavoriteHelper;

public class MyFavoriteActivity extends BaseActivity {

    /**
     * Assigned in findViews; intiFavorite dereferences it, so it must be set before onCreate
     * reaches that call.
     */
    ListView mFavoriteList;
    /**
     * Holds the favorites loaded in intiFavorite; the delete callback and the item-click handler
     * both look up items in it by list position.
     */
    FavoriteListAdapter mFavAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_favoirt;
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void findViews() {
        mFavoriteList = (ListView) findViewById(R.id.favorite_list);
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view lookup in findViews must already have happened by the time super.onCreate
        // returns, because intiFavorite uses mFavoriteList straight away.
        super.onCreate(savedInstanceState);

        intiFavorite();
    }

    void intiFavorite() {
        // The adapter reports a delete request through DeleteCallback; the callback only opens a
        // confirmation dialog, and nothing is removed unless the user confirms.
        mFavAdapter = new FavoriteListAdapter(this, FavoriteHelper.getAllDatas(this),
                new FavoriteListAdapter.DeleteCallback() {
                    @Override
                    public void onDelete(final int position) {
                        // The dialog message is built from the name of the item at the tapped
                        // position, so the user sees which favorite is about to be removed.
                        DialogAgent.getRemoveFavoriteDialog(MyFavoriteActivity.this, getString(R.string.confirm_remove_favorite,
                                ((FavoriteInfo) mFavAdapter.getItem(position)).getName()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Storage removal is keyed by the item's rawIndex, not by its list
                                // position, and it reads the item before deleteItme below removes
                                // it from the adapter.
                                FavoriteHelper.removeFavoriteById(MyFavoriteActivity.this,
                                        ((FavoriteInfo) mFavAdapter.getItem(position)).rawIndex);

                                // After deleteItme changes the adapter's data,
                                // notifyDataSetChanged is needed so the ListView redraws without
                                // the removed row.
                                mFavAdapter.deleteItme(position);
                                mFavAdapter.notifyDataSetChanged();
                                ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_my_favorite_admin_page_behavior) + "_" + getString(R.string.ga_action_click_delete_this_data));
                            }
                        }).show();

                        ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_category_my_favorite_admin_page_behavior) + "_" + getString(R.string.ga_action_click_delete));
                    }
                });

        mFavoriteList.setAdapter(mFavAdapter);
        mFavoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail intent is built from the FavoriteInfo at the clicked position.
                startActivity(PoiDetailActivity.getIntentById(MyFavoriteActivity.this, (FavoriteInfo) mFavAdapter.getItem(position)));
            }
        });
    }

    @Override
    public void onStart() {
        // Logs a page view on every start, which includes each return to this screen and not just
        // its first creation.
        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.sendFirebaseAnalytics(getString(R.string.ga_page_favorite));
        super.onStart();
    }
}
