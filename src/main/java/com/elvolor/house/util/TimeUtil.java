package com.elvolor.house.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Times are epoch milliseconds.
 */
public class TimeUtil {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Reads a date typed as "yyyy-MM-dd" (the form getDate(time, 0) shows) back to milliseconds.
     */
    public static Long getTime(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    /**
     * type 0: "yyyy-MM-dd"; any other: "yyyy-MM-dd HH:mm".
     */
    public static String getDate(long time, int type) {
        return type == 0 ? format(time, "yyyy-MM-dd") : format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * "MM月dd日"
     */
    public static String getMonthDay(long time) {
        return format(time, "MM月dd日");
    }

    /**
     * "MM-dd"
     */
    public static String getMonthAndDay(long time) {
        return format(time, "MM-dd");
    }

    /**
     * "本月" for this month ("yyyy-MM"), otherwise the month as given.
     */
    public static String isNowMonth(String month) {
        if (format(System.currentTimeMillis(), "yyyy-MM").equals(month)) {
            return "本月";
        }
        return month;
    }

    /**
     * Chat time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String getMsgTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(time, "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "HH:mm");
    }

    /**
     * News time: "刚刚", "N分钟前", "N小时前" within a day, else "MM-dd".
     */
    public static String getNewsTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return format(time, "MM-dd");
    }
}
