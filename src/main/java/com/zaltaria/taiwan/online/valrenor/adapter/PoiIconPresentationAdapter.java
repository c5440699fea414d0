/*
 * Fills one grid cell per PoiIconPresentationItem with its icon resource and title, using a view
 * holder. The holder is made along with each new cell and stored as the view's tag. A recycled
 * cell is then bound through the holder it already carries. The inflater is created once from the
 * constructor's context.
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
import com.zaltaria.taiwan.online.valrenor.model.PoiIconPresentationItem;

import java.util.ArrayList;

/**
 * The icons of one legend category, each cell with the icon and its name.
 */
public class PoiIconPresentationAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater inflater;
    ArrayList<PoiIconPresentationItem> mGridArrayList;

    public PoiIconPresentationAdapter(Context context, ArrayList<PoiIconPresentationItem> data) {
        mContext = context;
        mGridArrayList = data;
        inflater = LayoutInflater.from(mContext);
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    private static class ViewHolder {
        public ImageView mImageView;
        public TextView mTextView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        PoiIconPresentationItem item = mGridArrayList.get(position);

        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.gridview_item_poi_icon_presentation, parent, false);
            viewHolder.mImageView = (ImageView) view.findViewById(R.id.icon);
            viewHolder.mTextView = (TextView) view.findViewById(R.id.title);
            // Storing the holder in the tag lets a recycled view skip findViewById. The else
            // branch depends on every view this adapter returns having been tagged here.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mImageView.setImageResource(item.getResourceIconId());
        viewHolder.mTextView.setText(item.getTitleName());
        return view;
    }
}
