/*
 * Formats timestamps and computes time boundaries: current-time strings, relative ages,
 * minute:second durations, and the start and end of a day, month or year. Formatting uses the
 * device's default time zone and locale. The day and month bounds take a zone ID, while the year
 * bounds use a fixed GMT+8 zone. Each call builds its own SimpleDateFormat or Calendar, so nothing
 * is shared between calls.
 */
package com.kk.framework.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtil {

    /**
     * Throwing stops reflective construction too, so the class offers only static methods.
     */
    private TimeUtil() throws InstantiationException {
        throw new InstantiationException("This course is not for instantiation");
    }

    /**
     * 取得时间
     */
    public static String getCurTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        return time;
    }
   public static String getCurDayTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        return time;
    }
    /**
     * 取得当前日期
     */
    public static String getCurDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        return time;
    }  
    
    public static String getStampCurDay(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(timeStamp);
        String time = formatter.format(curDate);
        return time;
    }
    
    public static String getStampCurDayExcludeYear(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = new Date(timeStamp);
        String time = formatter.format(curDate);
        return time;
    }
    
    /**
     * 取得时间
     */
    public static String getTime() {
        // Cuts the seconds off getCurTime: "09:05:30" splits into three parts and becomes "09:05".
        String time[] = getCurTime().split(":");
        String hour_minute = time[0] + ":" + time[1];
        return hour_minute;
    }

    /**
     * 取得星期
     */
    public static String getWeek() {
        long timemillis = System.currentTimeMillis();
        Date date = new Date(timemillis);
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        String week = formatter.format(date);
        return week;
    }
    
    /**
     * 返回时间戳对应年月日
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(d);
    }
    
    /**
     * 返回时间戳距今多久，如"3小时前"
     */
    @SuppressLint("SimpleDateFormat")
	public static String getClassShareTime(long time) {
    	// Days are checked first; otherwise the result is whole hours, or minutes when under an
    	// hour, or seconds when under a minute. Example: 3 h 20 min gives diffDay 0, diffHour 3
    	// and "3小时前"; 45 s gives "45秒前"; 90 min gives "1小时前".
    	long diffTimes = new Date().getTime() - time;
    	long diffDay = diffTimes / (24 * 60 * 60 * 1000);
        long diffHour = diffTimes / (60 * 60 * 1000);
        long diffMin = diffTimes / (60 * 1000);
        long diffSeond = diffTimes / (1000);
        if(diffDay > 0) {
        	return diffDay + "天前";
        } else if (diffHour == 0 && diffMin == 0) {
        	return diffSeond + "秒前";
        } else if (diffHour == 0) {
        	return diffMin + "分钟前";
        } else {
        	return diffHour + "小时前";
        }
    }
    
    /**
     * 返回时间戳对应年月日时分
     */
    public static String getLongToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }

    /**
     * 将一个秒数转换成00:00的格式
     *
     * @param time （秒）
     */
    public static String getMMssBySecond(long time) {
        StringBuilder timeString = new StringBuilder();

        // Minutes are not capped at 59 and there is no hour part, so 125 s gives "02:05" and 6000
        // s gives "100:00".
        int time0 = (int) (time / 60);
        if (time0 < 10) {
            timeString.append("0");
        }
        timeString.append(time0);
        timeString.append(":");
        time0 = (int) (time - time0 * 60);
        if (time0 < 10) {
            timeString.append("0");
        }
        timeString.append(time0);
        return timeString.toString();
    }

    public static String getMMssByMillisecond(long time) {
        StringBuilder timeString = new StringBuilder();

        // Same layout as getMMssBySecond, counted from milliseconds: 125500 ms gives 2 minutes,
        // then (125500 − 120000) / 1000 = 5 seconds, so "02:05". Leftover milliseconds are
        // dropped.
        int time0 = (int) (time / 1000 / 60);
        if (time0 < 10) {
            timeString.append("0");
        }
        timeString.append(time0);
        timeString.append(":");
        time0 = (int) ((time - time0 * 60 * 1000) / 1000);
        if (time0 < 10) {
            timeString.append("0");
        }
        timeString.append(time0);
        return timeString.toString();
    }

    /**
     * Turns a seconds-or-milliseconds value into a Calendar set to midnight of that day in the
     * default zone.
     */
    private static Calendar zeroFromHour(long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(completeMilliseconds(time));
        zeroFromHour(instance);
        return instance;
    }

    private static void zeroFromHour(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    // 10位的秒级时间戳转换为毫秒
    private static long completeMilliseconds(long time) {
        // Decides by digit count alone: a value with exactly ten decimal digits is taken as
        // seconds and multiplied by 1000, and any other value is returned unchanged as
        // milliseconds.
        if (Long.toString(time).length() == 10) {
            time = time * 1000;
        }
        return time;
    }

    /**
     * Accepts seconds or milliseconds through completeMilliseconds. Zeroing the time of day does
     * not change the weekday, which is then mapped to a short Chinese label.
     */
    public static String getWhatDay(long time) {
        Calendar c = zeroFromHour(time);
        String day = "";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) day = "周六";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) day = "周日";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) day = "周一";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) day = "周二";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) day = "周三";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) day = "周四";
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) day = "周五";

        return day;

    }


    /**
     * The day is taken in the given zone, not the device's, and an unknown zone ID falls back to
     * GMT, as TimeZone.getTimeZone does. A null timestamp throws when it is unboxed.
     */
    public static Long getDailyStartTime(Long timestamp, String timeZoneStr){
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
        cld.setTimeInMillis(timestamp);
        cld.set(Calendar.HOUR_OF_DAY, 0); 
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        cld.set(Calendar.MILLISECOND, 0);
        return cld.getTimeInMillis();
    }
    
    /**
     * Returns the last millisecond of the same day, so start and end together bound the day
     * inclusively.
     */
    public static Long getDailyEndTime(Long timestamp, String timeZoneStr){
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
        cld.setTimeInMillis(timestamp);
        cld.set(Calendar.HOUR_OF_DAY, 23);
        cld.set(Calendar.MINUTE, 59);
        cld.set(Calendar.SECOND, 59);
        cld.set(Calendar.MILLISECOND, 999);
        return cld.getTimeInMillis();
    }
       
    
    /**
     * Adding zero to YEAR and MONTH leaves those fields unchanged; the month start comes from
     * setting DAY_OF_MONTH to 1 and the time to midnight.
     */
    public static Long getMonthStartTime(Long timestamp, String timeZoneStr){
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
        cld.setTimeInMillis(timestamp);
        cld.add(Calendar.YEAR,0);
        cld.add(Calendar.MONTH,0);
        cld.set(Calendar.DAY_OF_MONTH,1);
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        cld.set(Calendar.MILLISECOND, 0);
        return cld.getTimeInMillis();
    }
    
    public static Long getMonthEndTime(Long timestamp, String timeZoneStr){
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
        cld.setTimeInMillis(timestamp);
        cld.add(Calendar.YEAR,0);
        cld.add(Calendar.MONTH, 0);
        // getActualMaximum gives the length of this month, for example 29 for February in a leap
        // year and 30 for April.
        cld.set(Calendar.DAY_OF_MONTH,cld.getActualMaximum(Calendar.DATE));
        cld.set(Calendar.HOUR_OF_DAY, 23);
        cld.set(Calendar.MINUTE, 59);
        cld.set(Calendar.SECOND, 59);
        cld.set(Calendar.MILLISECOND, 999);
        return cld.getTimeInMillis();
    }
    
    /**
     * Ignores any caller zone and always works in GMT+8; the year starts at DAY_OF_YEAR 1,
     * midnight, in that zone.
     */
    public static Long getYearStartTime(Long timestamp){
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        cld.setTimeInMillis(timestamp);
        cld.add(Calendar.YEAR, 0);
        cld.add(Calendar.DATE, 0);
        cld.add(Calendar.MONTH, 0);
        cld.set(Calendar.DAY_OF_YEAR,1);
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        cld.set(Calendar.MILLISECOND, 0);
        return cld.getTimeInMillis();
    }
    
    public static Long getYearEndTime(Long timestamp){
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        cld.setTimeInMillis(timestamp);
        int year = cld.get(Calendar.YEAR);
        // clear() resets every field, leaving 1 January of the chosen year, but the GMT+8 zone set
        // above stays.
        cld.clear();
        cld.set(Calendar.YEAR, year);
        cld.set(Calendar.HOUR_OF_DAY, 23);
        cld.set(Calendar.MINUTE, 59);
        cld.set(Calendar.SECOND, 59);
        cld.set(Calendar.MILLISECOND, 999);
        // Rolling DAY_OF_YEAR back by one wraps within the same year without changing YEAR, so 1
        // January becomes the last day, day 365 or 366.
        cld.roll(Calendar.DAY_OF_YEAR, -1);
        return cld.getTimeInMillis();
    }
}
