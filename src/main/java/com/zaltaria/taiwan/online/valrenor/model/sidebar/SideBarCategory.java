/*
 * Wraps an int side-bar category id. The constants name the ids, and the constructor stores any
 * int as given without checking it against them.
 */
package com.zaltaria.taiwan.online.valrenor.model.sidebar;

public class SideBarCategory {

  public static final int HOME = 0;
  public static final int HOT_SCENIC_ATTRACTION = 1;
  public static final int NATIONAL_PARK = 2;
  public static final int THEME_TRIP = 3;
  public static final int TOUR_INFO_WEB = 4;
  public static final int TOUR_CALENDAR = 5;
  /**
   * The numbering skips 6; no constant here has that value.
   */
  public static final int TOUR_SERVICE_TEL = 7;
  public static final int SETTING = 8;
  public static final int ABOUT = 9;
  public static final int NEAR_BY_WIFI = 10;
  public static final int TEMP_LOTTERY = 11;
  
  private int mValue = 0;

  public int getValue() {
    return mValue;
  }

  public SideBarCategory(int value) {
    mValue = value;
  }

}
