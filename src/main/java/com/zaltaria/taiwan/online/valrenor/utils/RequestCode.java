/*
 * Integer request codes, each an offset from the base 1000 (1002, 1003, 1004), so callers can tell
 * results apart.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

/**
 * @class 請求代碼
 */
public class RequestCode {
    public static final int REQUEST_TOTAL = 1000;
    public static final int REQUEST_GPS = REQUEST_TOTAL + 2;
    public static final int REQUEST_GPS_AND_PHONE = REQUEST_TOTAL + 3;
    public static final int REQUEST_PHONE = REQUEST_TOTAL + 4;
}
