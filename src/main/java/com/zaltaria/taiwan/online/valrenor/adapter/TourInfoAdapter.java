/*
 * Shows a fixed, built-in list of language entries grouped under region headers. The constructor
 * fills fourteen ListMenuItem entries, three headers and eleven image rows, and getView picks
 * either a header layout with only a title or an image-and-text layout by each entry's type.
 * Entries hold string and drawable resource ids, which are resolved only when a row is drawn.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;

import java.util.ArrayList;

public class TourInfoAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Row types stored in ListMenuItem.mMenuType; getView treats anything other than HEADER as an
     * image row.
     */
    public static final int HEADER = 0;
    public static final int IMAGE_ITEM = 1;
    private ArrayList<ListMenuItem> mListItems;

    public TourInfoAdapter(Context ctx){
        mContext = ctx;
        initListMenuItems();
    }
    private void initListMenuItems() {
        // The order here is the display order: each header is followed by the entries of its
        // group, for example position 4 is the southeast Asia header and positions 5 to 8 are its
        // four entries.
        mListItems = new ArrayList<ListMenuItem>();
        mListItems.add(new ListMenuItem(HEADER, R.string.eastern_asia,R.drawable.ic_smenu_home));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.mandarin,R.drawable.tour_info_1));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.japanise,R.drawable.tour_info_2));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.korean,R.drawable.tour_info_3));
        mListItems.add(new ListMenuItem(HEADER, R.string.southeast_asia,R.drawable.ic_smenu_taiwan));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.indonesia,R.drawable.tour_info_4));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.vietnamese,R.drawable.tour_info_5));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.malaysian,R.drawable.tour_info_6));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.thai,R.drawable.tour_info_7));
        mListItems.add(new ListMenuItem(HEADER, R.string.european_lan,R.drawable.ic_smenu_taiwan));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.english,R.drawable.tour_info_8));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.spanish,R.drawable.tour_info_9));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.dutch,R.drawable.tour_info_10));
        mListItems.add(new ListMenuItem(IMAGE_ITEM, R.string.franch,R.drawable.tour_info_11));
    }
    
    @Override
    public int getCount() {
        return mListItems.size();
    }
    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Returns the entry's type, not a unique id, so headers give 0 and image rows give 1.
        return mListItems.get(position).getMenuId();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListMenuItem menuItem = (ListMenuItem) getItem(position);
        // convertView is ignored and each call inflates a new view, so a recycled header view is
        // never filled in as an image row or the other way round.
        View view = null;
        if(menuItem.mMenuType == HEADER){
            view = View.inflate(mContext, R.layout.layout_tour_info_header, null);
            TextView textView = (TextView) view.findViewById(R.id.item_name);
            // The header's icon id is kept in its entry, but only its title is shown.
            textView.setText(menuItem.getNameResId());
        }else{
            view = View.inflate(mContext,R.layout.layout_image_text, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            textView.setText(menuItem.getNameResId());
            imageView.setImageResource(menuItem.getIconResId());
        }
        return view;
    }
    
    /**
     * One row: its type, name string id and icon drawable id, all fixed at construction.
     */
    private class ListMenuItem{
        int mMenuType;
        int mNameResId;
        int mIconResId;
        public ListMenuItem(int menuType,int resId, int iconId){
            mMenuType = menuType;
            mNameResId = resId;
            mIconResId = iconId;
        }
        
        public int getNameResId(){
            return mNameResId;
        }
        
        public int getIconResId(){
            return mIconResId;
        }
        
        public int getMenuId(){
            return mMenuType;
        }
    }
    
}
