/*
 * Binds a list of SearchMenuItem objects to grid cells, showing each item's title and icon and
 * colouring the cell by whether the item is selected. getView reuses cells through a ViewHolder
 * stored as the view's tag, and picks an English, Japanese or default cell layout only when a cell
 * is first inflated. While binding, it also reports the first nonzero cell height it sees to
 * SearchMenuHelper, so other code can learn the height of one grid row.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;
import com.zaltaria.taiwan.online.valrenor.utils.AppUtils;
import com.zaltaria.taiwan.online.valrenor.utils.SearchMenu.SearchMenuHelper;

import java.util.ArrayList;

public class SearchMenuListAdapter extends BaseAdapter {
    
    /**
     * Holds the caller's own list, since the constructor replaces this empty one with it, so
     * changes the caller makes to that list show up on the next redraw.
     */
    ArrayList<SearchMenuItem> mGridArrayList = new ArrayList<SearchMenuItem>();
    private Context mContext;
    LayoutInflater inflater;
    public SearchMenuListAdapter(Context context, ArrayList<SearchMenuItem> items){
        mContext = context;
        mGridArrayList = items;
        inflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount() {
        return mGridArrayList.size();
    }

    public Object getItem(int position) {
        return mGridArrayList.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so it does not stay with an item if items are inserted
        // or removed.
        return position;
    }

    private static class ViewHolder{
        public TextView mTextView;
        public ImageView mImageView;
        public LinearLayout layout;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchMenuItem item = mGridArrayList.get(position);
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            if(inflater == null){
                inflater = LayoutInflater.from(mContext);
            }
            int layoutResID = R.layout.gridview_item_search_meun;
            // language dependent layout
            if(AppUtils.Lang.isEn(mContext)){
                layoutResID = R.layout.gridview_item_search_meun_en;
            }else if(AppUtils.Lang.isJanpen(mContext)){
                layoutResID = R.layout.gridview_item_search_meun_jp;
            }
            convertView = inflater.inflate(layoutResID, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.title);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.grid_outter_group);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(item.getTitleName());
        holder.mImageView.setImageResource(item.getResourceIconId());
        if(item.isSelected()){
            holder.layout.setBackgroundColor(getHighlightColor());
            // A selected cell gets the highlight background and white text, and its icon is
            // disabled; the else branch must reset all three, because a recycled cell may still
            // carry the selected look.
            holder.mImageView.setEnabled(false);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.mImageView.setEnabled(true);
            holder.layout.setBackgroundColor(SearchMenuHelper.BACKGROUND_COLOR_UNSELECTED);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.home_search_item_text));
        }
        // A freshly inflated cell has not been laid out and reports height 0, so the row height
        // can only come from a recycled, measured cell, and only while hasSetHeight is false.
        if(!SearchMenuHelper.hasSetHeight && convertView.getHeight()!=0){
            SearchMenuHelper.setGirdViewSingleRowHeight(convertView.getHeight());
        }
        return convertView;
    }
    
    public int getHighlightColor(){
        return mContext.getResources().getColor(R.color.home_search_item_highlight);
    }

}
