/*
 * Parses "yyyy/MM/dd" strings into integer forms and lists the yyyyMM months that a date range
 * crosses. The constructor derives a yyyyMMdd value and a yyyyMM value from the parsed date. add
 * re-parses the stored raw string and moves it by whole months, and getCalendarCrossMonthes uses
 * it to step from the start month until it reaches the end month.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarTime {
    private String mRawDate;
    private long mTime;
    /**
     * The month-level key, year * 100 + month, is the form used to compare and group dates.
     */
    private int mTimeStillMonth; // yyyyMM

    // rawDate format is "yyyy/MM/dd"
    public CalendarTime(String rawDate) throws ParseException {
        // With null input the object keeps a null raw string and zero for both numeric values.
        if(rawDate == null) return;
        mRawDate = rawDate;
        Calendar calendar = getCalendar(mRawDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // mTime is the yyyyMMdd form, year * 10000 + month * 100 + day.
        mTime = year * 10000 + month * 100 + day;
        mTimeStillMonth = year * 100 + month;
    }

    // add month
    public long add(int offset) {
        try {
            Calendar calendar = getCalendar(mRawDate);
            calendar.add(Calendar.MONTH, offset);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
           return year * 100 + month;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0; // illegal date
    }

    private Calendar getCalendar(String rawDate) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = dateFormat.parse(rawDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public long getTime() {
        return mTime;
    }

    public int getTimeSillMonth(){
        return mTimeStillMonth;
    }


    /**
     *
     * @param startDate format is "yyyy/MM/dd"
     * @param endDate format is "yyyy/MM/dd"
     * @return group of yyyyMM
     */
    public static ArrayList<Integer> getCalendarCrossMonthes(String startDate, String endDate){
        ArrayList<Integer> calendars = new ArrayList<>();
        try {
            CalendarTime startCalendar = new CalendarTime(startDate);
            CalendarTime endCalendar = new CalendarTime(endDate);
            calendars.add(startCalendar.getTimeSillMonth());
            // When the start month is the same as the end month or later than it, only the start
            // month is returned.
            if (startCalendar.getTimeSillMonth() >= endCalendar.getTimeSillMonth()) return calendars;
            long timeSillMonth;
            int offSet = 0;
            // The loop steps one month at a time from the start and stops on the month equal to
            // the end month, so both ends are included. A range from November to February of the
            // next year yields four entries: 11, 12, 01 and 02, each carrying its own year.
            do {
                offSet++;
                timeSillMonth = startCalendar.add(offSet);
                calendars.add((int)timeSillMonth);
            }while ( timeSillMonth != endCalendar.getTimeSillMonth());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendars;
    }

    /**
     * This compares only the year and month, so two dates in the same month are equal here. It
     * takes a CalendarTime parameter, so it overloads rather than overrides Object.equals.
     */
    public boolean equals(CalendarTime calendarTime){
        return this.getTimeSillMonth() == calendarTime.getTimeSillMonth();
    }

    /**
     * @param yyyyMM year and month
     * @return the month part, or the input itself if it is shorter than six digits
     */
    public static int spilteYearMonth(int yyyyMM){
        String string = String.valueOf(yyyyMM);
        if(string.length() < 6) return yyyyMM;
        return Integer.valueOf(string.substring(4, 6));
    }
}
