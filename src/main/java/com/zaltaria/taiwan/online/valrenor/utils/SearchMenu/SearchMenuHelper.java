/*
 * Builds the search category menu, whose item order depends on the service language, and keeps the
 * user's checked categories between sessions. The default list has eight items, or four when the
 * language is JP. One builder either selects every item for keyword search or restores the
 * selection saved as comma-separated list positions under a language-keyed setting. The selected
 * items are then joined into a search class string. A shared static row height turns the item
 * count into the grid height, falling back to a dimension resource until a measured height is set.
 */
package com.zaltaria.taiwan.online.valrenor.utils.SearchMenu;

import android.content.Context;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;
import com.zaltaria.taiwan.online.valrenor.utils.SettingsManager;

import java.util.ArrayList;

public class SearchMenuHelper {
	public static final int MAX_SINGLE_ROW_COUNT = 4;
	public static String TAG = SearchMenuHelper.class.getSimpleName();
	
	public static String SEARCH_ALL = "ALL";
	public static String SEARCH_UBIKE = "uBike";
	public static String LANG_JP = "JP";
	public static int BACKGROUND_COLOR_UNSELECTED = -1;
	public static int MOVE_TYPE_NOTHING = 0;
	public static int MOVE_TYPE_UP = 1;
	public static int MOVE_TYPE_DOWN = 2;
	
    public static final String SEARCH_ITEM_FAVORITE = "Favorite";
    public static int FAVORITE_INDEX_TW_EN = 7;
    public static int FAVORITE_INDEX_JP = 3;
	
	/**
	 * Zero means "not measured yet", which makes getSingleRowHeight load and cache the default
	 * dimension.
	 */
	public static int mSingleRowHeight;//getGridViewHeight
	/**
	 * Also raises hasSetHeight, which only this setter does, so a cached default height leaves
	 * that flag false.
	 */
	public static void setGirdViewSingleRowHeight(int newHeight) {
		DebugLog.log(TAG,"setGirdViewSingleRowHeight(), new height:"+newHeight);
		mSingleRowHeight = newHeight;
		hasSetHeight = true;
	}
	public static int getSingleRowHeight(Context context) {
		if (mSingleRowHeight == 0) {
			//fall back to the default height until a measured one is set
			mSingleRowHeight = (int)context.getResources().getDimension(R.dimen.category_menu_default_height);
			DebugLog.log(TAG,"getGridViewHeight(), defaultHeight:"+mSingleRowHeight);
		}
		DebugLog.log(TAG,"getGridViewHeight(), mSingleRowHeight:"+mSingleRowHeight);
		return mSingleRowHeight;
	}
	/**
	 * One row holds four items and a partial row counts as a full row, so 9 items give 9/4 = 2
	 * rows plus 1 for the remainder, which is 3 row heights.
	 */
	public static int getGridViewHeight(Context context, int itemNum) {
		DebugLog.log(TAG,"getGridViewHeight(), mSingleRowHeight:"+mSingleRowHeight);
		int calculatedHeight = (itemNum / MAX_SINGLE_ROW_COUNT) * getSingleRowHeight(context);
		if (itemNum % MAX_SINGLE_ROW_COUNT > 0) {
			calculatedHeight += getSingleRowHeight(context);
		}
		return calculatedHeight;
	}
	
	public static boolean hasSetHeight = false;
	public static final int MOVE_COUNT = 7;
	public static final int VIEW_MOVE_SPEED = 5;
	public static final int THRESHOLD_MOVE_DISTANT = 10;
	

	/**
	 * The favorite item's position depends on the list getDefaultMainMenuItem builds for the
	 * language. The non-JP list is activity, poi, food, store, hotel, transit, facilities,
	 * favorites, with favorites at 7; JP drops four items and leaves favorites at 3. The list
	 * passed in must be in that order.
	 */
	public static boolean isSelectedFavorite(Context context, ArrayList<SearchMenuItem> list) {
		if (!context.getString(R.string.service_lang).equals(LANG_JP))
			return list.get(FAVORITE_INDEX_TW_EN).isSelected();
		else
			return list.get(FAVORITE_INDEX_JP).isSelected();
	}
	
	public static ArrayList<SearchMenuItem> getDefaultMainMenuItem(Context context) {
		ArrayList<SearchMenuItem> list = new ArrayList<SearchMenuItem>();
		String lang = context.getString(R.string.service_lang);
		SearchMenuItem activity = new SearchMenuItem(context.getString(R.string.search_menu_activity), context.getString(R.string.addclass_category_activity), R.drawable.search_item_activity);
		SearchMenuItem poi = new SearchMenuItem(context.getString(R.string.search_menu_poi), context.getString(R.string.addclass_category_scenic), R.drawable.search_item_attractions);
		SearchMenuItem food = new SearchMenuItem(context.getString(R.string.search_menu_food), context.getString(R.string.addclass_category_foods), R.drawable.search_item_food);
		SearchMenuItem store = new SearchMenuItem(context.getString(R.string.search_menu_store), context.getString(R.string.addclass_category_store), R.drawable.search_item_store);
		SearchMenuItem hotel = new SearchMenuItem(context.getString(R.string.search_menu_hotel), context.getString(R.string.addclass_category_hotel), R.drawable.search_item_hotel);
		SearchMenuItem transit = new SearchMenuItem(context.getString(R.string.search_menu_public_transit), context.getString(R.string.addclass_category_transit), R.drawable.search_item_transport);
		SearchMenuItem facilities = new SearchMenuItem(context.getString(R.string.search_menu_public_facilities), context.getString(R.string.addclass_category_public_facilities), R.drawable.search_item_facilities);
		SearchMenuItem favorites = new SearchMenuItem(context.getString(R.string.search_menu_favorite), context.getString(R.string.addclass_category_favorite), R.drawable.search_item_favorite);
		
		list.add(activity);
		list.add(poi);
		// For JP only activity, poi, hotel and favorites are added, which shifts every later index
		// compared with other languages.
		if (!lang.equals(LANG_JP)) {
			list.add(food);
			list.add(store);
		}
		list.add(hotel);
		if (!lang.equals(LANG_JP)) {
			list.add(transit);
			list.add(facilities);
		}
		list.add(favorites);
		
		return list;
	}
	public static ArrayList<SearchMenuItem> getMainMenuItemForKeywordSearch(Context context) {
		ArrayList<SearchMenuItem> list = getDefaultMainMenuItem(context);
		for (SearchMenuItem item : list) {
			item.setSelected(true);
		}
		return list;
	}
	public static ArrayList<SearchMenuItem> getMainMenuItem(Context context) {
		ArrayList<SearchMenuItem> list = getDefaultMainMenuItem(context);
		updateCheckedMenuItem(context, list);
		return list;
	}
	
	/**
	 * Saves the positions of the selected items joined by commas, for example "0,2,7" when items
	 * 0, 2 and 7 are checked. The key is the service language because the same position means a
	 * different category in each language's list.
	 */
	public static void setCheckedMenuToSettingManager(Context context, ArrayList<SearchMenuItem> list) {
		String checkedIndex = "";
		for(int i = 0; i < list.size(); i ++) {
			if (list.get(i).isSelected()) {
				if (checkedIndex.length() > 0)
					checkedIndex += "," + i;
				else
					checkedIndex += ""+i;
			}
		}
		SettingsManager.HomeMenu.setCheckedCategory(context, context.getString(R.string.service_lang), checkedIndex);
		DebugLog.log(TAG, "setCheckedMenuToSettingManager(), "+checkedIndex);
	}
	
	/**
	 * Reads back what setCheckedMenuToSettingManager saved for the same language and selects each
	 * listed position. It only ever sets items to selected and never clears them. An empty saved
	 * string splits into one empty token, which fails to parse and is logged, so nothing is
	 * selected.
	 */
	public static void updateCheckedMenuItem(Context context, ArrayList<SearchMenuItem> list) {
		String checkedCategory = SettingsManager.HomeMenu.getCheckedCategory(context, context.getString(R.string.service_lang));
		String[] checkedList = checkedCategory.split(",");
		if (checkedList != null || checkedList.length > 0) {
			for(int i = 0; i < checkedList.length; i ++) {
				try {
					list.get(Integer.parseInt(checkedList[i])).setSelected(true);
				} catch (NumberFormatException e) {
					DebugLog.log(TAG, "NumberFormatException: "+checkedCategory);
				}
			}
		}
		
		DebugLog.log(TAG, "SettingsManager.HomeMenu.getCheckedCategory(): "+checkedCategory);
	}
	
	
    /**
     * The result always starts with the default class resource. Each selected item with a
     * non-empty class name then adds ",name", so with nothing selected only the default is
     * returned.
     */
    public static String getSearchClassName(Context context, ArrayList<SearchMenuItem> list) {
    	String searchClass = context.getString(R.string.addclass_category_default);
    	for (SearchMenuItem item : list) {
    		if (item.isSelected() && item.getSearchClassName().length() > 0)
    			searchClass += "," + item.getSearchClassName();
    	}
    	DebugLog.log(TAG, "getSearchClassName():"+searchClass);
    	return searchClass;
    }

	public static String getKeyWordSearchAllClassName() {
		return SEARCH_ALL;
	}
}
