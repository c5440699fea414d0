/*
 * Common read view of one arrival or departure row, so both kinds display through the same calls.
 */
package com.zaltaria.taiwan.online.valrenor.ptx.fly;

import android.content.Context;

public interface IFids {
    String getAirportIata();
    String getScheduleTime();
    String getFlightNumber();
    String getRemark();
    String getTerminalNo();
    String getExtraInfo(Context ctx);
    String getArrivalAirportID();
}
