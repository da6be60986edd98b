/*
 * Shows a modal dialog with one or two date fields and leaves the outcome in static fields that
 * callers read after show returns.
 */
package com.brabeza.options;

import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Asks for a period, or one date, in the user's date format; getResult() is 1 after OK. */
class PeriodPicker {
    /**
     * 1 after OK with dates that parse. 2 after cancel, close or a parse error. Read start and end
     * only when this is 1.
     */
    private static int result;
    private static Date start, end;

    static void show(Frame owner) {
        ask(owner, true);
    }

    static void show(Frame owner, CalendarField field) {
        ask(owner, false);
    }

    private static void ask(Frame owner, boolean period) {
        SimpleDateFormat format = DateFormats.getDateFormat();
        // Non-lenient parsing rejects impossible dates, such as the 31st of a 30-day month,
        // instead of rolling them over into the next month.
        format.setLenient(false);
        JTextField from = new JTextField(10), to = new JTextField(10);
        Object[] fields = period ? new Object[] {"From", from, "To", to} : new Object[] {"Date", from};
        result = 2;
        // The dialog title shows the expected date pattern.
        if (JOptionPane.showConfirmDialog(owner, fields, format.toPattern(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            try {
                start = format.parse(from.getText());
                // A single-date request sets end equal to start, giving a one-day period.
                end = period ? format.parse(to.getText()) : start;
                result = 1;
            } catch (ParseException e) {
                Logger.warn(e.getMessage());
            }
        }
    }

    static int getResult() {
        return result;
    }

    static Date getStart() {
        return start;
    }

    static Date getEnd() {
        return end;
    }

    static Date getSelectedDate() {
        return start;
    }
}
