/*
 * Date and time helpers that parse, compare and format strings in fixed patterns, and durations
 * given in milliseconds. Parsing uses a new SimpleDateFormat on each call with the default time
 * zone. Parse failures are printed and yield 0, false or zeros instead of exceptions.
 * getRelativeDate turns a date into short Chinese relative labels built on Android's DateUtils.
 */
package com.weltelin.www.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time util
 *
 */
public class TimeUtil {
    /**
     * Counts whole days between two yyyy-MM-dd dates given in either order; the difference is
     * always taken as a positive value.
     */
    public static long daysBetween(String start, String end) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long days = 0;
        try {
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            long startTime = startDate.getTime();
            long endTime = endDate.getTime();
            long diff;
            if (startTime < endTime) {
                diff = endTime - startTime;
            } else {
                diff = startTime - endTime;
            }
            // Integer division truncates, so a gap of 36 hours counts as 1 day.
            days = diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    public static String getCurrentDateTime() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Takes milliseconds and drops the sub-second part first: 3725000 gives 3725 seconds, so h=1,
     * m=2, s=5 and "01:02:05", while 125000 gives "02:05".
     */
    public static String formatDuration(int duration) {
        duration = duration / 1000;
        int h = 0;
        int m = 0;
        int s = 0;
        // Exactly 3600 seconds takes the hour branch and gives "01:00:00".
        if (duration >= 3600) {
            h = duration / 3600;
            m = (duration % 3600) / 60;
            s = (duration % 3600) % 60;
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            // Below an hour only minutes and seconds are shown, so "59:59" is the widest this
            // branch produces.
            m = duration / 60;
            s = duration % 60;
            return String.format("%02d:%02d", m, s);
        }
    }

    /**
     * An empty value or "0" shows "- - -". Otherwise the DateUtils label is kept when it says
     * minutes or hours ago. Yesterday becomes "1天前" and the day before becomes "2天前". Any label
     * longer than six characters is replaced by the input itself, or by its characters 5 to 9 when
     * the input is longer than ten characters.
     */
    public static String getRelativeDate(String strDate) {
        String dateStr;
        if (TextUtils.isEmpty(strDate) || TextUtils.equals(strDate, "0")) {
            dateStr = "- - -";
            return dateStr;
        }

        Date date = DateUtils2.parseDate(strDate);
        long time = date.getTime();
        dateStr = DateUtils.getRelativeTimeSpanString(time).toString();
        // These checks match Chinese text from DateUtils, so under another system language they
        // never match and only the length rule applies.
        if (dateStr.contains("分钟前") || dateStr.contains("小时前")) {
            return dateStr;
        }
        if (TextUtils.equals(dateStr, "昨天")) {
            return "1天前";
        }
        if (TextUtils.equals(dateStr, "前天")) {
            return "2天前";
        }
        if (dateStr.length() > 6) {
            if (strDate.length() > 10) {
                strDate = strDate.substring(5, 10);
            }
            dateStr = strDate;
        }
        return dateStr;
    }

    /**
     * Both millisecond values are interpreted in the default time zone.
     */
    public static boolean isSameDay(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        return isSameDay(date1, date2);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Both year and day of year must match; day of year alone would treat the same date in
        // different years as equal.
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameYear && sameDay;
    }

    /**
     * Strictly earlier: equal times, or either string failing to parse, give false.
     */
    public static boolean isBefore(String start, String end) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startTime;
        long endTime;
        try {
            Date date1 = sdf.parse(start);
            Date date2 = sdf.parse(end);
            startTime = date1.getTime();
            endTime = date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return startTime < endTime;
    }

    /**
     * Returns {days, hours, minutes, seconds} of the absolute difference, each counting what is
     * left after the larger units; all four are zero when parsing fails.
     */
    public static long[] getTimeDifference(String start, String end) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        try {
            Date date1 = sdf.parse(start);
            Date date2 = sdf.parse(end);
            long startTime = date1.getTime();
            long endTime = date2.getTime();
            long diff;
            if (startTime < endTime) {
                diff = endTime - startTime;
            } else {
                diff = startTime - endTime;
            }
            days = diff / (1000 * 60 * 60 * 24);
            // Each unit subtracts the larger ones already counted: 90061000 ms gives days 1, hours
            // 25-24=1, minutes 1501-1440-60=1 and seconds 1.
            hours = (diff / (1000 * 60 * 60) - days * 24);
            minutes = ((diff / (1000 * 60)) - days * 24 * 60 - hours * 60);
            seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new long[]{days, hours, minutes, seconds};//{天，小时，分钟，秒}
    }
}
