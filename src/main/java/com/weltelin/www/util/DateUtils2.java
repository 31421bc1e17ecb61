package com.weltelin.www.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Named DateUtils2 because android.text.format.DateUtils is used next to it.
 *
 */
public final class DateUtils2 {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtils2() {
    }

    private static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the createAt format the server uses.
     */
    public static String getCurrentTime() {
        return formatNow(DATE_TIME_PATTERN);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return formatNow(DATE_PATTERN);
    }

    /**
     * This month as "yyyy-MM".
     */
    public static String getYearMonth() {
        return formatNow("yyyy-MM");
    }

    /**
     * This year as "yyyy".
     */
    public static String getCurrentYear() {
        return formatNow("yyyy");
    }

    /**
     * Day of the month, 1 to 31.
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd" date. Returns null for any other text.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(text);
            } catch (ParseException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }
}
