package com.welvovio;

/**
 * Month names for the calendar header.
 */
public class MonthFromNumber {

    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /** month0to11 as in Calendar.MONTH; out of range gives "". */
    public static String getMonthFromNumber(int month0to11) {
        if (month0to11 < 0 || month0to11 >= MONTHS.length) {
            return "";
        }
        return MONTHS[month0to11];
    }
}
