package com.elvolor.house.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "yyyy.MM.dd".
     */
    public static String getStringFormatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate(long time) {
        return getStringFormatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The last seven days, oldest first and ending today, as "yyyy-MM-dd".
     */
    public static List<String> getLastWeekDate() {
        return lastDays("yyyy-MM-dd");
    }

    /**
     * The same days as getLastWeekDate, as "MM-dd".
     */
    public static List<String> getLastWeekDateNoYear() {
        return lastDays("MM-dd");
    }

    /**
     * The last seven months, oldest first and ending with this month, as "yyyy-MM".
     */
    public static List<String> getLastSevenMonthDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        List<String> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -6);
        for (int i = 0; i < 7; i++) {
            months.add(format.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
        }
        return months;
    }

    private static List<String> lastDays(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
