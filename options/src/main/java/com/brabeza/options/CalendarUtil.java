package com.brabeza.options;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarUtil {
    /** Sets the calendar to the start of its day, or of its month when month is true. */
    public static void truncate(GregorianCalendar cal, boolean month) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (month) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The quarter, 1 to 4, of a month 0 to 11. */
    public static int getQuarter(int month) {
        return month / 3 + 1;
    }
}
