/*
 * Builds the fixed list of entries for a side menu and binds each one to a row view with a name
 * and an icon. The constructor fills the list once, so the entries and their order are fixed for
 * the adapter's lifetime. getCount, getItem and getItemId read that list by position, and getView
 * inflates or reuses a row and fills it from the entry at that position. The item id that callers
 * receive is each entry's menu type, not its position.
 */
package com.zaltaria.taiwan.online.valrenor.adapter.sidebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaria.taiwan.online.valrenor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each item's id is its menu type, so click handlers can tell entries apart even when positions
 * shift.
 */
public class SideBarMenuListAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<ListMenuItem> mListItems;

    public SideBarMenuListAdapter(Context context) {
        this.mContext = context;
        initListMenuItems();
    }

    /**
     * Insertion order is display order, and the menu types are not in position order (0, 1, 5, 3,
     * 4, 2, ...). The locale is read only here, so a language change after construction does not
     * add or remove the wifi entry.
     */
    private void initListMenuItems() {
        mListItems = new ArrayList<>();
        mListItems.add(new ListMenuItem(
                0,
                R.string.home,
                R.drawable.ic_smenu_home));
        mListItems.add(new ListMenuItem(
                1,
                R.string.hot_scenic_attraction,
                R.drawable.ic_smenu_top_attractions));
        mListItems.add(new ListMenuItem(
                5,
                R.string.tour_calendar,
                R.drawable.ic_smenu_eventaiwan));
        mListItems.add(new ListMenuItem(
                3,
                R.string.theme_trip,
                R.drawable.ic_smenu_theme_trip));
        mListItems.add(new ListMenuItem(
                4,
                R.string.tour_info,
                R.drawable.ic_smenu_taiwan));
        mListItems.add(new ListMenuItem(
                2,
                R.string.national_park,
                R.drawable.ic_smenu_nationalscenic));
        // The entry with type 10 is added only when the default language is not "en", so the list
        // has 10 entries or 9, and every later entry moves up one position when it is left out.
        if(!Locale.getDefault().getLanguage().equals("en")){
            mListItems.add(new ListMenuItem(
                    10,
                    R.string.wifi,
                    R.drawable.ic_smenu_wifi));
        }
        mListItems.add(new ListMenuItem(
                7,
                R.string.travel_service_tel,
                R.drawable.ic_smenu_help));
        mListItems.add(new ListMenuItem(
                8,
                R.string.setting,
                R.drawable.ic_smenu_setting));
        mListItems.add(new ListMenuItem(
                9,
                R.string.about,
                R.drawable.ic_smenu_about));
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
        // This returns the menu type, so position 2 gives id 5 (the tour calendar entry), not 2.
        return mListItems.get(position).getMenuId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only a missing row is inflated. It is inflated with
        // a null parent because the ListView attaches it.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.layout_sidebar_menu_item, null);
        }
        ListMenuItem listMenuItem = (ListMenuItem)getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.item_name);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_icon);

        nameView.setText(listMenuItem.getNameResId());
        iconView.setImageResource(listMenuItem.getIconResId());
        return convertView;
    }

    /**
     * Holds one entry: an arbitrary menu type plus the string and drawable resource ids shown for
     * it.
     */
    private class ListMenuItem{
        int mMenuType;
        int mNameResId;
        int mIconResId;
        public ListMenuItem(int menuType, int nameResId, int iconResId){
            this.mMenuType = menuType;
            this.mNameResId = nameResId;
            this.mIconResId = iconResId;
        }

        public int getNameResId() {
            return mNameResId;
        }

        public int getIconResId() {
            return mIconResId;
        }

        public int getMenuId() {
            return mMenuType;
        }
    }

}
