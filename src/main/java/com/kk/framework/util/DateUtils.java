package com.kk.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date checks and the date texts of the class lists and the booking screen, in local time.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long TEN_MINUTES = 10 * 60 * 1000L;

    /**
     * Whether date falls on the same calendar day as now.
     */
    public static boolean isToday(Date date, long now) throws ParseException {
        return sameDay(date, new Date(now));
    }

    /**
     * Whether date falls on the calendar day after now.
     */
    public static boolean isTomorrow(Date date, long now) throws ParseException {
        return sameDay(date, addDay(new Date(now), 1));
    }

    /**
     * Whether date falls in the current year.
     */
    public static boolean isYear(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Whether a class starting at startTime can be entered at now: from ten minutes before the
     * start on.
     */
    public static boolean getAdd10MinsBoolean(long startTime, long now) {
        return now >= startTime - TEN_MINUTES;
    }

    public static String date2StringDay(Date date) {
        return format("MM月dd日", date);
    }

    public static String date2StringYear(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Day and time with the year, for dates outside the current year.
     */
    public static String getDateToString2(long time) {
        return format("yyyy年MM月dd日 HH:mm", new Date(time));
    }

    /**
     * Day and time without the year.
     */
    public static String getLongToDateNew(long time) {
        return format("MM月dd日 HH:mm", new Date(time));
    }

    public static String getLongToDateHHMM(long time) {
        return format("HH:mm", new Date(time));
    }

    private static boolean sameDay(Date a, Date b) {
        return format("yyyyMMdd", a).equals(format("yyyyMMdd", b));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
