/*
 * Shows favorites as list rows, each with its name, its address and a delete icon. The constructor
 * keeps the caller's list by reference, so the caller's own changes and removals made through
 * deleteItme both show once the list view is refreshed. Tapping a delete icon only reports the row
 * position to the DeleteCallback, and the callback decides what is removed.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.FavoriteInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

import java.util.ArrayList;

public class FavoriteListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is never
     * used.
     */
    ArrayList<FavoriteInfo> mFavs = new ArrayList<FavoriteInfo>();
    private Context mContext;
    LayoutInflater inflater;
    DeleteCallback mCallback;
    View.OnClickListener mDeleteCallback;

    public FavoriteListAdapter(Context context, ArrayList<FavoriteInfo> favs, DeleteCallback callback) {
        mContext = context;
        this.mFavs = favs;
        this.mCallback = callback;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mFavs.size();
    }

    @Override
    public Object getItem(int position) {
        return mFavs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when an earlier item is removed.
        return position;
    }

    private static class ViewHolder {
        public TextView mTitle;
        public TextView mAddr;
        public ImageView mIconDelete;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // FavoriteInfo is read through its PoiInfo getters for the name and address.
        final PoiInfo info = mFavs.get(position);

        if(view == null) {
            viewHolder = new ViewHolder();
            if (inflater == null)
                inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.listview_item_my_favorite, null);
            viewHolder.mTitle = (TextView) view.findViewById(R.id.name);
            viewHolder.mAddr = (TextView) view.findViewById(R.id.addr);
            viewHolder.mIconDelete = (ImageView) view.findViewById(R.id.delete);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rebind on every call so recycled rows report their current position
        viewHolder.mIconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onDelete(position);
            }
        });
        viewHolder.mTitle.setText(info.getName());
        viewHolder.mAddr.setText(info.getAddress());
        return view;
    }

    public interface DeleteCallback {
        void onDelete(int position);
    }

    /**
     * Out-of-range positions are ignored; the adapter does not refresh itself, so the caller must
     * call notifyDataSetChanged afterwards.
     */
    public void deleteItme(int position) {
        if(position >= 0 && position < mFavs.size()) {
            mFavs.remove(position);
        }
    }
}
