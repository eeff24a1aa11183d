package com.welvovio.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and date conversions. Dates use the default time zone; month names and AM/PM are English.
 */
public class Commons {

    /** Date text of getDateTime2, millsToDateStr and strToTimemills2, e.g. "05-Mar-2025". */
    public static final String DATE_FORMAT = "dd-MMM-yyyy";
    /** Date for display (millsToDateStr2), e.g. "05-03-2025". */
    public static final String DISPLAY_DATE_FORMAT = "dd-MM-yyyy";
    /** Time of day (millsToDateStr5), e.g. "08:30 AM". */
    public static final String TIME_FORMAT = "hh:mm a";

    /**
     * Parses a number; null, blank or non-numeric text gives 0.
     */
    public static double strToDouble(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a whole number written plainly, with decimals or with an exponent ("12", "12.0",
     * "1.6E12"); null, blank or non-numeric text gives 0.
     */
    public static long strToLong(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(value.trim()).longValue();
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Parses a "dd-MMM-yyyy" date to epoch milliseconds; any other text gives 0.
     */
    public static long strToTimemills2(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Today as "dd-MMM-yyyy". */
    public static String getDateTime2() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /** "dd-MMM-yyyy", the date text MyApplication.mixedDateTime reads. */
    public static String millsToDateStr(long mills) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(mills));
    }

    /** "dd-MM-yyyy". */
    public static String millsToDateStr2(long mills) {
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(new Date(mills));
    }

    /** "hh:mm a", the form of the time fields. */
    public static String millsToDateStr5(long mills) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(mills));
    }
}
