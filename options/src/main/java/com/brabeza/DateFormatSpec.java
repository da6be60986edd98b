package com.brabeza;

/** A document's date format: the order of day, month and year, the pattern's index in that order, and the separator. */
public class DateFormatSpec {
    /** Day-month-year, month-day-year, year-month-day. */
    public enum Order { FormatOne, FormatTwo, FormatThree }

    private final Order order;
    private final int value;
    private final String separator;

    public DateFormatSpec(Order order, int value, String separator) {
        this.order = order;
        this.value = value;
        this.separator = separator;
    }

    public Order getFormatFirst() {
        return order;
    }

    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return separator;
    }
}
