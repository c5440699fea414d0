/*
 * Holds one search menu entry: a title, an icon resource id, a comma-separated search-class string
 * and a selection flag that starts false and changes only through setSelected.
 */
package com.zaltaria.taiwan.online.valrenor.model;

public class SearchMenuItem {

  int mResourceIconId;
  String mTitle;
  String mSearchClassName;
  boolean mSelected;

  public SearchMenuItem(String title, String searchClass, int resourceId) {
    mTitle = title;
    mSearchClassName = searchClass;
    mResourceIconId = resourceId;
    mSelected = false;
  }

  public boolean isSelected() {
    return mSelected;
  }

  public void setSelected(boolean select) {
    mSelected = select;
  }

  public String getTitleName() {
    return mTitle;
  }

  public int getResourceIconId() {
    return mResourceIconId;
  }

  /**
   * Splits the stored string on commas, so "A,B" yields ["A","B"]; String.split drops trailing
   * empty pieces, so "A," yields just ["A"].
   */
  public String[] getremoveSearchClassName() {
    return mSearchClassName.split(",");
  }

  public String getSearchClassName() {
    return mSearchClassName;
  }

}
