/*
 * Fills grid cells, each showing the category icon of one SearchMenuItem. A selected item gets the
 * highlight background and a disabled icon, and any other item gets the normal background and an
 * enabled icon. The list is kept by reference, so changing an item's selection and then refreshing
 * the grid redraws the cells.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;

import java.util.ArrayList;

public class PoiIconCategoryListAdapter extends BaseAdapter{

    private Context mContext;
    LayoutInflater inflater;
    /**for data*/
    ArrayList<SearchMenuItem> mGridArrayList = new ArrayList<SearchMenuItem>();

    public PoiIconCategoryListAdapter(Context context, ArrayList<SearchMenuItem> data) {
        mContext = context;
        // Replaces the initial empty list; getItem and getView index this list directly by
        // position.
        this.mGridArrayList = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mGridArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGridArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    private static class ViewHolder {
        public ImageView mImageView;
        public LinearLayout mLayoutView;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder viewHolder;
        final SearchMenuItem item = mGridArrayList.get(position);

        if(view == null) {
            viewHolder = new ViewHolder();
            if(inflater == null)
                inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.gridview_item_poi_category_presentation, null);
            viewHolder.mImageView = (ImageView) view.findViewById(R.id.icon);
            viewHolder.mLayoutView = (LinearLayout) view.findViewById(R.id.grid_outter_group);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)view.getTag();
        }
        viewHolder.mImageView.setImageResource(item.getResourceIconId());
        // Both branches set the enabled state and the background, because a recycled cell may
        // still carry another item's state.
        if(item.isSelected()) {
            viewHolder.mImageView.setEnabled(false);
            viewHolder.mLayoutView.setBackgroundColor(mContext.getResources().getColor(R.color.home_search_item_highlight));
        } else {
            viewHolder.mImageView.setEnabled(true);
            viewHolder.mLayoutView.setBackgroundColor(mContext.getResources().getColor(R.color.home_search_item_background));
        }

        return view;
    }
}
