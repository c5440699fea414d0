/*
 * Parses "H:M" clock strings into hour and minute fields, then compares or subtracts them.
 * Comparisons go through getTotalMins as minutes since midnight, while caculate works on the hour
 * and minute fields directly.
 */
package com.zaltaria.taiwan.online.valrenor.model;

public class SimpleTimeFormat {

  int mHr;
  int mMin;

  /**
   * Expects at least one colon. Pieces after the second, such as seconds in "10:20:30", are
   * ignored; a string without a colon throws ArrayIndexOutOfBoundsException, and non-digits throw
   * NumberFormatException.
   */
  public SimpleTimeFormat(String dateTime) {
    String[] parts = dateTime.split(":");
    mHr = Integer.parseInt(parts[0]);
    mMin = Integer.parseInt(parts[1]);
  }

  /**
   * Returns from minus to, wrapping hours past midnight: from 01:10 and to 23:40 gives -22h -30m,
   * then -23h 30m, then 1小時30分.
   */
  public static String caculate(SimpleTimeFormat from, SimpleTimeFormat to) {
    int hr = from.mHr - to.mHr;
    int min = from.mMin - to.mMin;
    if (min < 0) {
      hr--;
      min += 60;
    }
    if (hr < 0) {
      hr += 24;
    }
    return hr + "小時" + min + "分";
  }

  /**
   * Minutes since midnight: 13:05 gives 13*60+5 = 785.
   */
  private int getTotalMins() {
    return mHr * 60 + mMin;
  }

  /**
   * Both bounds are inclusive and are compared as plain minute totals. A range such as 22:00 to
   * 02:00 therefore matches no time, since it would need a value of at least 1320 and at most 120.
   */
  public boolean isInRange(String start, String end) {
    SimpleTimeFormat startTime = new SimpleTimeFormat(start);
    SimpleTimeFormat endTime = new SimpleTimeFormat(end);
    if (this.getTotalMins() >= startTime.getTotalMins() &&
        this.getTotalMins() <= endTime.getTotalMins()) {
      return true;
    }
    return false;
  }

  /**
   * Strictly greater, so two equal times such as 08:30 and 08:30 give false.
   */
  public static boolean isBigger(SimpleTimeFormat simpleTime, SimpleTimeFormat simpleTime2) {
    if (simpleTime.getTotalMins() > simpleTime2.getTotalMins()) {
      return true;
    }

    return false;
  }

}
