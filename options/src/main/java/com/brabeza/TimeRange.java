/*
 * Describes one time condition of a filter, built by factories that each wrap a single range in a
 * list, the form that filter fields store. The absolute and relative factories fix the kind and
 * operator. onDate covers a whole calendar day, and the last… factories reach back from the
 * current moment. toString and parse share PATTERN, so a list joined by
 * AppSettings.formatTimeRanges can be read back.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.options.CalendarUtil;

/** A time condition of a filter: its kind (0 absolute, 2 relative, 3 relative and open), operator, start, end and whether it is closed. */
public class TimeRange {
    /**
     * Shared by toString and parse so written dates parse back to the same second.
     */
    static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    final int kind;
    final FilterOperator operator;
    final Date start;
    final Date end;
    final boolean closed;

    public TimeRange(int kind, FilterOperator operator, Date start, Date end, boolean closed) {
        this.kind = kind;
        this.operator = operator;
        this.start = start;
        this.end = end;
        this.closed = closed;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    /**
     * Filter fields hold lists, so even a single range is returned wrapped in one.
     */
    private static LinkedList<TimeRange> of(int kind, FilterOperator operator, Date start, Date end, boolean closed) {
        LinkedList<TimeRange> ranges = new LinkedList<TimeRange>();
        ranges.add(new TimeRange(kind, operator, start, end, closed));
        return ranges;
    }

    public static LinkedList<TimeRange> absolutePeriod(Date start, Date end, boolean closed) {
        return of(0, FilterOperator.IS_IN_PERIOD, start, end, closed);
    }

    public static LinkedList<TimeRange> relativePeriod(int kind, Date start, Date end) {
        // Only kind 2 yields a closed range, so kind 3 stays open.
        return of(kind, FilterOperator.IS_IN_PERIOD, start, end, kind == 2);
    }

    public static LinkedList<TimeRange> absoluteRange(Date start, Date end) {
        return of(0, FilterOperator.IS_IN_RANGE, start, end, true);
    }

    public static LinkedList<TimeRange> relativeRange(Date start, Date end) {
        return of(2, FilterOperator.IS_IN_RANGE, start, end, true);
    }

    public static LinkedList<TimeRange> fromPeriod(Date start, Date end) {
        return absolutePeriod(start, end, true);
    }

    public static LinkedList<TimeRange> fromRange(Date start, Date end) {
        return absoluteRange(start, end);
    }

    /** The whole day of the date. */
    public static LinkedList<TimeRange> onDate(Date date) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        // For a date at 14:30 this step gives 00:00:00, and the next two steps move it to 23:59:59
        // of the same day.
        CalendarUtil.truncate(day, false);
        Date start = day.getTime();
        day.add(Calendar.DAY_OF_YEAR, 1);
        day.add(Calendar.SECOND, -1);
        return of(0, FilterOperator.IS_ON_DATE, start, day.getTime(), true);
    }

    /** From the given amount of the calendar field before now, up to now. */
    private static LinkedList<TimeRange> last(int field, int amount) {
        GregorianCalendar now = new GregorianCalendar();
        // The end is captured before the calendar is moved back, so it stays at the current
        // moment.
        Date end = now.getTime();
        now.add(field, -amount);
        return of(2, FilterOperator.IS_IN_LAST, now.getTime(), end, true);
    }

    public static LinkedList<TimeRange> lastDay() {
        return last(Calendar.DAY_OF_YEAR, 1);
    }

    public static LinkedList<TimeRange> lastWeek() {
        return last(Calendar.DAY_OF_YEAR, 7);
    }

    public static LinkedList<TimeRange> lastMonth() {
        return last(Calendar.MONTH, 1);
    }

    public static LinkedList<TimeRange> lastQuarter() {
        return last(Calendar.MONTH, 3);
    }

    public static LinkedList<TimeRange> lastYear() {
        return last(Calendar.YEAR, 1);
    }

    /** The last 30 days. */
    public static LinkedList<TimeRange> lastDays() {
        return last(Calendar.DAY_OF_YEAR, 30);
    }

    /**
     * Reads back what {@link AppSettings#formatTimeRanges} writes; the text after a tag prefix
     * (tagged) is read the same way. Returns null when the text is no range expression.
     */
    public static LinkedList<TimeRange> parse(String text, boolean tagged, AppSettings settings) {
        LinkedList<TimeRange> ranges = new LinkedList<TimeRange>();
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        try {
            // Empty text splits into one empty part with a single field, so it returns null.
            for (String part : text.split(";")) {
                // The limit -1 keeps trailing empty fields, so "0,IS_IN_PERIOD,,,true" still has
                // five fields, and empty dates become null.
                String[] f = part.split(",", -1);
                if (f.length != 5) {
                    return null;
                }
                ranges.add(new TimeRange(Integer.parseInt(f[0]), FilterOperator.valueOf(f[1]),
                    f[2].isEmpty() ? null : format.parse(f[2]), f[3].isEmpty() ? null : format.parse(f[3]),
                    Boolean.parseBoolean(f[4])));
            }
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
        return ranges;
    }

    @Override
    public String toString() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        // Null dates are written as empty fields, which parse reads back as null.
        return kind + "," + operator + "," + (start == null ? "" : format.format(start)) + ","
            + (end == null ? "" : format.format(end)) + "," + closed;
    }
}
