/*
 * Builds the search menu's fixed lists: a top-level list of categories, each made from a
 * search_menu_* title string, an addclass_category_* string and a drawable, and, for one chosen
 * category, its list of icon items with a label and a drawable. getDefaultCategoryList produces
 * the categories. getPoiListByCategoryTitle takes a category title and hands off to one
 * per-category builder by comparing the title with the same string resources. Which entries appear
 * depends on the service_lang string resource, which each filtering method reads itself. Every
 * call builds new lists and items, and nothing is cached or shared between calls.
 */
package com.zaltaria.taiwan.online.valrenor.utils.SearchMenu;

import android.content.Context;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.PoiIconPresentationItem;
import com.zaltaria.taiwan.online.valrenor.model.SearchMenuItem;

import java.util.ArrayList;

public class PoiIconPresentationHelper {
	public static String TAG = "PoiIconPresentationHelper";
	
	/**
	 * Codes compared by exact value against the service_lang string resource to decide which
	 * entries a list includes; only TW and JP are tested below, and EN or any other value takes
	 * the non-TW, non-JP path.
	 */
	public static String LANG_TW = "TW";
	public static String LANG_EN = "EN";
	public static String LANG_JP = "JP";
	
	public static final int MAX_SINGLE_ROW_COUNT = 2;
	
	/**
	 * Returns the top-level categories in fixed display order. When service_lang equals LANG_JP,
	 * the food, store, public transit and public facilities entries are left out, so JP yields 4
	 * entries (activity, scenic, hotel, favorite) and any other value yields all 8.
	 */
	public static ArrayList<SearchMenuItem> getDefaultCategoryList(Context context) {
		ArrayList<SearchMenuItem> mainMenuItems = new ArrayList<SearchMenuItem>();
		
		// Compared with String.equals, so case matters: a value of "jp" would not count as JP and
		// would get all eight entries.
		String lang = context.getString(R.string.service_lang);
		
		// All eight items are built every time; only the add calls below decide which ones reach
		// the result.
		SearchMenuItem activityCategory = new SearchMenuItem(context.getString(R.string.search_menu_activity), 
				context.getString(R.string.addclass_category_activity), 
				R.drawable.search_item_activity);
		SearchMenuItem poiCatrgory = new SearchMenuItem(context.getString(R.string.search_menu_poi), 
				context.getString(R.string.addclass_category_scenic), 
				R.drawable.search_item_attractions);
		SearchMenuItem foodCategory = new SearchMenuItem(context.getString(R.string.search_menu_food), 
				context.getString(R.string.addclass_category_foods), 
				R.drawable.search_item_food);
		SearchMenuItem storeCategory = new SearchMenuItem(context.getString(R.string.search_menu_store), 
				context.getString(R.string.addclass_category_store), 
				R.drawable.search_item_store);
		SearchMenuItem hotelCategory = new SearchMenuItem(context.getString(R.string.search_menu_hotel), 
				context.getString(R.string.addclass_category_hotel), 
				R.drawable.search_item_hotel);
		SearchMenuItem transportCategory = new SearchMenuItem(context.getString(R.string.search_menu_public_transit), 
				context.getString(R.string.addclass_category_transit), 
				R.drawable.search_item_transport);
		SearchMenuItem facilityCategory = new SearchMenuItem(context.getString(R.string.search_menu_public_facilities), 
				context.getString(R.string.addclass_category_public_facilities), 
				R.drawable.search_item_facilities);
		SearchMenuItem favoriteCategory = new SearchMenuItem(context.getString(R.string.search_menu_favorite), 
				context.getString(R.string.addclass_category_favorite), 
				R.drawable.search_item_favorite);

		// Add order is display order; each JP check guards a single entry, so removing one keeps
		// the others in their relative positions between the always-present activity, scenic,
		// hotel and favorite entries.
		mainMenuItems.add(activityCategory);
		mainMenuItems.add(poiCatrgory);
		if(!lang.equals(LANG_JP)){
			mainMenuItems.add(foodCategory);
		}
		if(!lang.equals(LANG_JP)){
			mainMenuItems.add(storeCategory);
		}
		mainMenuItems.add(hotelCategory);
		if(!lang.equals(LANG_JP)){
			mainMenuItems.add(transportCategory);
		}
		if(!lang.equals(LANG_JP)){
			mainMenuItems.add(facilityCategory);
		}
		mainMenuItems.add(favoriteCategory);
		return mainMenuItems;
	}
	
	/**
	 * Maps a category title back to its icon list by comparing it, in order, with the same
	 * search_menu_* strings that getDefaultCategoryList passes as each item's first argument, so
	 * the title must match those resources exactly as they resolve for this context. A null title
	 * throws NullPointerException at the first equals call.
	 */
	public static ArrayList<PoiIconPresentationItem> getPoiListByCategoryTitle(Context context, String title){
		// Returned unchanged when no branch matches, so an unknown title gives an empty list
		// rather than null; a matching branch replaces this list instead of adding to it.
		ArrayList<PoiIconPresentationItem> poiList = new ArrayList<PoiIconPresentationItem>();
		
		if(title.equals(context.getString(R.string.search_menu_activity))){
			poiList = getActivityList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_poi))){
			poiList = getScenicList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_food))){
			poiList = getFoodList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_store))){
			poiList = getStoreList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_hotel))){
			poiList = getHotelList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_public_transit))){
			poiList = getTransitList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_public_facilities))){
			poiList = getPublicFacilitiesList(context);
		}
		else if(title.equals(context.getString(R.string.search_menu_favorite))){
			poiList = getFavoriteList(context);
		}

		return poiList;
	}

	/**
	 * Returns two items in this order, the celebration item then the next-month item, for every
	 * language.
	 */
	public static ArrayList<PoiIconPresentationItem> getActivityList(Context context)
	{
		ArrayList<PoiIconPresentationItem> activityList = new ArrayList<PoiIconPresentationItem>();
		
		PoiIconPresentationItem celebrationItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_activity_celebration),
                R.drawable.ic_poi_activity);
		PoiIconPresentationItem currentMonthItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_activity_current_month),
                R.drawable.ic_poi_activity_monthly_cal);
		PoiIconPresentationItem nextMonthItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_activity_next_month),
                R.drawable.ic_poi_activity_next_month_cal);
		
		activityList.add(celebrationItem);
		activityList.add(nextMonthItem);

		return activityList;
	}
	
	/**
	 * Always starts with the general food item; the poi_icon_MR2 item is appended only when
	 * service_lang equals LANG_TW, giving 2 items for TW and 1 for any other value.
	 */
	public static ArrayList<PoiIconPresentationItem> getFoodList(Context context)
	{
		String lang = context.getString(R.string.service_lang);
		
		ArrayList<PoiIconPresentationItem> foodList = new ArrayList<PoiIconPresentationItem>();
		
		PoiIconPresentationItem foodItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_food),
                R.drawable.ic_poi_food);
		PoiIconPresentationItem hkFoodItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_MR2),
                R.drawable.ic_poi_food_hk);

		foodList.add(foodItem);
		if(lang.equals(LANG_TW)){
			foodList.add(hkFoodItem);
		}
		return foodList;
	}
	
	/**
	 * Builds up to three items keyed on service_lang: TW gets scenic, travel center and inquiry
	 * (3); EN, or any value other than TW and JP, gets scenic and travel center (2); JP gets
	 * scenic only (1).
	 */
	public static ArrayList<PoiIconPresentationItem> getScenicList(Context context)
	{
		String lang = context.getString(R.string.service_lang);
		
		ArrayList<PoiIconPresentationItem> poiList = new ArrayList<PoiIconPresentationItem>();
		
		PoiIconPresentationItem scenicItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_scenic),
                R.drawable.ic_poi_attractions);
		PoiIconPresentationItem touristItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_travel_center),
                R.drawable.ic_poi_vic_visitor);
		PoiIconPresentationItem inquiryItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_inquire),
                R.drawable.ic_poi_vic_ask);

		poiList.add(scenicItem);
		// The two checks test different codes, so the travel center entry is added for TW too, not
		// only for EN.
		if(!lang.equals(LANG_JP)){
			poiList.add(touristItem);
		}
		if(lang.equals(LANG_TW)){
			poiList.add(inquiryItem);
		}
		return poiList;
	}

	
	/**
	 * Returns all nine transit items in a fixed order whatever the language; list position is
	 * display position, so reordering the add calls reorders the menu.
	 */
	public static ArrayList<PoiIconPresentationItem> getTransitList(Context context)
	{
		ArrayList<PoiIconPresentationItem> transitList = new ArrayList<PoiIconPresentationItem>();
		
		PoiIconPresentationItem mrtItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_mrt),
                R.drawable.ic_poi_transport_mrt);
		
		PoiIconPresentationItem traItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_tra),
                R.drawable.ic_poi_transport_railway);
		PoiIconPresentationItem thsrcItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_hsr),
                R.drawable.ic_poi_transport_thsrc);
		PoiIconPresentationItem city2cityBusItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_bus_inter_city),
                R.drawable.ic_poi_transport_busstation_long);
		PoiIconPresentationItem cityBusItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_bus),
                R.drawable.ic_poi_transport_busstation);
		PoiIconPresentationItem linkItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_ubike),
                R.drawable.ic_poi_transport_ubike);
		PoiIconPresentationItem harborItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_port),
                R.drawable.ic_poi_transport_harbor);
		PoiIconPresentationItem airportItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_airport),
                R.drawable.ic_poi_transport_airport);
		PoiIconPresentationItem doubleDeckerItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_taipei_double_decker_bus),
                R.drawable.ic_poi_transport_taipeisightseeing);

		transitList.add(mrtItem);
		transitList.add(traItem);
		transitList.add(thsrcItem);
		transitList.add(city2cityBusItem);
		transitList.add(cityBusItem);
		transitList.add(linkItem);
		transitList.add(harborItem);
		transitList.add(airportItem);
		transitList.add(doubleDeckerItem);

		return transitList;
	}
	
	/**
	 * Returns a one-item list with the hotel icon, the same for every language.
	 */
	public static ArrayList<PoiIconPresentationItem> getHotelList(Context context)
	{
		ArrayList<PoiIconPresentationItem> hotelList = new ArrayList<PoiIconPresentationItem>();
		
		PoiIconPresentationItem hotelItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_hotel),
                R.drawable.ic_poi_hotel);

		hotelList.add(hotelItem);
		
		return hotelList;
	}
	
	/**
	 * Returns 7 items for TW and 5 otherwise.
	 */
	public static ArrayList<PoiIconPresentationItem> getPublicFacilitiesList(Context context)
	{
		ArrayList<PoiIconPresentationItem> publicFacilitiesList = new ArrayList<PoiIconPresentationItem>();
		
		String lang = context.getString(R.string.service_lang);
		
		PoiIconPresentationItem parkingItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_parking),
                R.drawable.ic_poi_public_parking);
		PoiIconPresentationItem gasStationItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_gas_station),
                R.drawable.ic_poi_public_gas);
		PoiIconPresentationItem highwayItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_highway),
                R.drawable.ic_poi_public_highway);
		PoiIconPresentationItem toiletItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_toilet),
                R.drawable.ic_poi_public_wc);
		PoiIconPresentationItem barrierFreeToiletItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_barrier_free_toilet),
                R.drawable.ic_poi_public_wc_barrier_free);
		PoiIconPresentationItem hospitalItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_hospital),
                R.drawable.ic_poi_public_hospital);
		PoiIconPresentationItem policeStationItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_police_station),
                R.drawable.ic_poi_public_police);

		publicFacilitiesList.add(parkingItem);
		publicFacilitiesList.add(gasStationItem);
		publicFacilitiesList.add(highwayItem);
		// The two toilet items are added as a pair after highway and before hospital, so hospital
		// and police station keep their order in both cases.
		if(lang.equals(LANG_TW)){
			publicFacilitiesList.add(toiletItem);
			publicFacilitiesList.add(barrierFreeToiletItem);
		}
		publicFacilitiesList.add(hospitalItem);
		publicFacilitiesList.add(policeStationItem);

		return publicFacilitiesList;
	}
	
	/**
	 * Returns a one-item list with the store icon, the same for every language.
	 */
	public static ArrayList<PoiIconPresentationItem> getStoreList(Context context)
	{
		ArrayList<PoiIconPresentationItem> storeList = new ArrayList<PoiIconPresentationItem>();
		
		PoiIconPresentationItem storeItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_store),
                R.drawable.ic_poi_store);

		storeList.add(storeItem);
		
		return storeList;
	}
	
	/**
	 * Returns a one-item list with the favorite icon, the same for every language.
	 */
	public static ArrayList<PoiIconPresentationItem> getFavoriteList(Context context)
	{
		ArrayList<PoiIconPresentationItem> favoriteList = new ArrayList<PoiIconPresentationItem>();
		
		// The variable name says store, but it holds the favorite label and the myfavorite
		// drawable.
		PoiIconPresentationItem storeItem = new PoiIconPresentationItem(
				context.getString(R.string.poi_icon_favorite),
                R.drawable.ic_poi_myfavorite);

		favoriteList.add(storeItem);
		
		return favoriteList;
	}
}
