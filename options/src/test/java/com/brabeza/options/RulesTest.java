/*
 * Unit tests for the options package's rules: licence check codes, file verification, date
 * patterns and preferences, calendar helpers, time ranges, transaction validation, the sorted log
 * list and the options dialog listeners. Several tests change shared state such as the user.home
 * property, System.err and static preferences, and put it back afterwards in finally blocks or
 * with reset calls, so that later tests see the defaults again.
 */
package com.brabeza.options;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.AppSettings;
import com.brabeza.LogEntry;
import com.brabeza.Portfolio;
import com.brabeza.Quantity;
import com.brabeza.TimeRange;
import com.brabeza.Unit;

/** The rules that the jobs rest on. */
class RulesTest {
    /**
     * JUnit creates a new temporary folder for each test.
     */
    @TempDir Path tmp;

    /**
     * Swaps System.err for a buffer while the job runs and returns what the job printed; the
     * finally step restores the old stream even when the job throws.
     */
    static String stderr(Supplier<Object> job) {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            job.get();
        } finally {
            System.setErr(old);
        }
        return err.toString();
    }

    @Test
    void licenceCodes() throws Exception {
        // user.home points at the temp folder so the licence file is looked up there; the finally
        // step restores the old value.
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.toString());
        try {
            Path licence = tmp.resolve(".spv");
            String future = LocalDate.now().plusYears(1).toString();
            // With no licence file in the folder, the check reports code 4.
            assertTrue(stderr(() -> LicenseCheck.checkLicense(true, 1, true)).contains("code 4"));
            // A folder at the licence path exists but cannot be read as a file, which gives code
            // 1; it is deleted again before the file cases below.
            Files.createDirectory(licence);
            assertTrue(stderr(() -> LicenseCheck.checkLicense(false, 1, true)).contains("code 1"));
            Files.delete(licence);
            // Each pair is file content and the expected code: id 2 against the 1 that is passed
            // gives code 2, an expiry in the past gives 3, and restricted=true gives 7.
            String[][] cases = {{"id=2\nexpires=" + future, "code 2"}, {"id=1\nexpires=2000-01-01", "code 3"},
                {"id=1\nexpires=" + future + "\nrestricted=true", "code 7"}};
            for (String[] c : cases) {
                Files.writeString(licence, c[0]);
                // Each case fails with the last argument false as well; only the call with true
                // has its stderr checked.
                assertFalse(LicenseCheck.checkLicense(false, 1, false));
                String out = stderr(() -> LicenseCheck.checkLicense(false, 1, true));
                assertTrue(out.contains(c[1]), c[1] + ": " + out);
            }
            // After the restricted case, all three static states are set.
            assertTrue(LicenseCheck.isUnlicensed() && LicenseManager.isRestricted() && AccessGuard.isLocked());
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void fileCheckOnThisMachine() {
        // Passes for the temp folder's own path.
        assertTrue(LicenseCheck.verifyFile(tmp.toString()), "a readable file passes here");
        // The trailing space keeps a longer number such as 200 from matching.
        String out = stderr(() -> LicenseCheck.verifyFile(tmp.resolve("missing").toString()));
        assertTrue(out.contains("cannot be read") && out.contains("20 "), out);
    }

    @Test
    void datePatternsAndPreferences() {
        // The separator is set first because the patterns below are built with it.
        AppPreferences.dateSeparatorSetting().setValue(".");
        // patternAt takes an index and a format key: FormatOne at index 0 is day first, FormatTwo
        // at index 1 is month first unpadded, and an empty key at index 1 gives a short year
        // first.
        assertEquals("dd.MM.yyyy", DateFormats.patternAt(0, "FormatOne"));
        assertEquals("M.d.yyyy", DateFormats.patternAt(1, "FormatTwo"));
        assertEquals("yy.MM.dd", DateFormats.patternAt(1, ""));
        // Calendar months are zero-based, so 11 is December.
        Date day = new GregorianCalendar(2026, 11, 5).getTime();
        // One sample for each of FormatOne's three patterns.
        assertEquals(List.of("05.12.2026", "5.12.2026", "05.12.26"), DateFormats.samples(day, "FormatOne"));
        AppPreferences.formatKeySetting().setValue("FormatOne");
        AppPreferences.formatValueSetting().setValue("d.M.yyyy");
        // d.M.yyyy is FormatOne's second pattern (the unpadded sample above), so the index is 1.
        assertEquals(1, DateFormats.currentIndex());
        assertEquals("d.M.yyyy", DateFormats.getDateFormat().toPattern());
        AppPreferences.formatValueSetting().reset();
        AppPreferences.formatKeySetting().reset();
        AppPreferences.dateSeparatorSetting().reset();
        assertTrue(AppPreferences.formatValueSetting().isDefault());
        // With all three settings reset, the default pattern is yyyy-MM-dd.
        assertEquals("yyyy-MM-dd", DateFormats.getDateFormat().toPattern());
        // The default of this setting is 1, as the check after the reset shows.
        AppPreferences.countSetting().setValue(7);
        assertEquals(7, AppPreferences.countSetting().getValue());
        AppPreferences.countSetting().reset();
        assertEquals(1, AppPreferences.countSetting().getValue());
    }

    @Test
    void calendarTruncateAndQuarter() {
        // Month 2 is March; the time of day is set just before midnight on its last day.
        GregorianCalendar c = new GregorianCalendar(2026, 2, 31, 23, 59, 58);
        // false drops only the time of day; true on the next call also moves to the first day of
        // the month.
        CalendarUtil.truncate(c, false);
        assertEquals(new GregorianCalendar(2026, 2, 31).getTime(), c.getTime());
        CalendarUtil.truncate(c, true);
        assertEquals(new GregorianCalendar(2026, 2, 1).getTime(), c.getTime());
        // getQuarter takes a zero-based month: 0 and 2 give 1, 3 gives 2, 8 gives 3 and 11 gives
        // 4.
        assertEquals(List.of(1, 1, 2, 3, 4), List.of(CalendarUtil.getQuarter(0), CalendarUtil.getQuarter(2),
            CalendarUtil.getQuarter(3), CalendarUtil.getQuarter(8), CalendarUtil.getQuarter(11)));
    }

    @Test
    void timeRanges() {
        Date a = new GregorianCalendar(2026, 0, 1).getTime(), b = new GregorianCalendar(2026, 0, 31).getTime();
        // Each factory's first range must run exactly from a to b.
        for (LinkedList<TimeRange> r : List.of(TimeRange.absolutePeriod(a, b, false), TimeRange.relativePeriod(3, a, b),
                TimeRange.absoluteRange(a, b), TimeRange.relativeRange(a, b), TimeRange.fromPeriod(a, b), TimeRange.fromRange(a, b))) {
            assertEquals(a, r.getFirst().getStart());
            assertEquals(b, r.getFirst().getEnd());
        }
        // A time in the afternoon gives a range covering its whole day, from midnight to 23:59:59.
        TimeRange day = TimeRange.onDate(new GregorianCalendar(2026, 0, 1, 15, 0).getTime()).getFirst();
        assertEquals(a, day.getStart());
        assertEquals(new GregorianCalendar(2026, 0, 1, 23, 59, 59).getTime(), day.getEnd());
        long dayMs = 86400000L;
        TimeRange week = TimeRange.lastWeek().getFirst();
        // An hour of tolerance allows for a daylight-saving change inside the span.
        assertEquals(7 * dayMs, week.getEnd().getTime() - week.getStart().getTime(), 3600000L);
        assertEquals(30 * dayMs, TimeRange.lastDays().getFirst().getEnd().getTime()
            - TimeRange.lastDays().getFirst().getStart().getTime(), 3600000L);
        assertTrue(TimeRange.lastDay().getFirst().getStart().before(new Date()));
        // Month, quarter and year ranges must each start before last week's start.
        for (Supplier<LinkedList<TimeRange>> f : List.<Supplier<LinkedList<TimeRange>>>of(TimeRange::lastMonth, TimeRange::lastQuarter, TimeRange::lastYear)) {
            assertTrue(f.get().getFirst().getStart().before(TimeRange.lastWeek().getFirst().getStart()));
        }

        AppSettings settings = new AppSettings(null);
        // Two kinds of range in one list, to test that formatting and parsing together keep both.
        LinkedList<TimeRange> ranges = TimeRange.absolutePeriod(a, b, true);
        ranges.addAll(TimeRange.relativePeriod(2, a, b));
        String text = settings.formatTimeRanges(ranges);
        // Format, parse and format again must give the same text.
        assertEquals(text, settings.formatTimeRanges(TimeRange.parse(text, false, settings)));
        // This input with true as the second argument gives null rather than ranges.
        assertNull(TimeRange.parse("server", true, settings));
    }

    @Test
    void transactionRules() {
        Portfolio p = new Portfolio();
        Date early = new Date(0), late = new Date();
        Transaction t = new Transaction();
        t.setPortfolio(p);
        t.setOpenDate(early);
        t.setShares(new Quantity(10, Unit.getInstance(0), Settings.get()));
        // Portfolio, an open date and a positive share count alone are valid.
        assertTrue(t.validate(p).isEmpty());
        // A different Portfolio instance gives just the portfolio message.
        assertEquals(List.of("no portfolio"), t.validate(new Portfolio()));
        // Now close is before open, end is before start, the price is 0 and the count is -1;
        // shares stay positive.
        t.setCloseDate(early);
        t.setOpenDate(late);
        t.setStartDate(late);
        t.setEndDate(early);
        t.setPrice(new Quantity(0, Unit.getInstance(1), Settings.get()));
        t.setCount(-1);
        ArrayList problems = t.validate(p);
        // Four problems, one from each broken rule.
        assertEquals(4, problems.size(), problems.toString());
    }

    @Test
    void sortedListKeepsOrder() {
        SortedList list = new SortedList();
        // list.size before each insert numbers the texts t0 to t3.
        for (int level : new int[] {3, 1, 2, 1}) {
            list.insert(new LogEntry(level, "s", "t" + list.size));
        }
        List<String> order = new ArrayList<String>();
        for (Node n = list.head(); n != null; n = n.next()) {
            order.add(n.getItem().toString());
        }
        // Sorted by level ascending; the two level-1 entries keep the order they were inserted in
        // (t1, then t3).
        assertEquals(List.of("1;s;t1", "1;s;t3", "2;s;t2", "3;s;t0"), order);
        list.clear();
        assertNull(list.head());
    }

    @Test
    void optionsDialogListenersFeedTheirFields() {
        AppPreferences.primaryCountSetting().setValue(4);
        AppPreferences.secondaryCountSetting().setValue(9);
        try {
            // Building the dialog may end in an IllegalArgumentException, which is swallowed; the
            // test then uses the static fields OptionsDialog exposes.
            OptionsDialog.show(null, 1);
        } catch (IllegalArgumentException stopsOnTheBlankLayoutConstraint) {
        }
        JComboBox units = new JComboBox(new Vector<>(List.of("a", "b")));
        units.setSelectedIndex(1);
        // Selecting index 1 fills the second field with the secondary count 9; index 0 below gives
        // the primary count 4.
        new CountUnitListener(null).itemStateChanged(new ItemEvent(units, ItemEvent.ITEM_STATE_CHANGED, "b", ItemEvent.SELECTED));
        assertEquals("9", OptionsDialog.getSecondField().getText());
        units.setSelectedIndex(0);
        new CountUnitListener(null).itemStateChanged(new ItemEvent(units, ItemEvent.ITEM_STATE_CHANGED, "a", ItemEvent.SELECTED));
        assertEquals("4", OptionsDialog.getSecondField().getText());
        OptionsDialog.getIconLabel().setText("x");
        // The label is set to x first so the check sees the listener's change.
        new FormatSecondListener(null).actionPerformed(new ActionEvent(this, 0, ""));
        assertEquals(OptionsDialog.getValueB(), OptionsDialog.getIconLabel().getText());
        // Reset so the other tests see the default counts.
        AppPreferences.primaryCountSetting().reset();
        AppPreferences.secondaryCountSetting().reset();
    }
}
