/*
 * Extends PoiInfo with one extra public long, rawIndex, which defaults to 0.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

public class FavoriteInfo extends PoiInfo {
  public long rawIndex;
}
