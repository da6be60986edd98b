/*
 * Swing toolbar holding five filter combo boxes: status, type, date, level and resource. Each
 * combo's current choice is kept as one string in filterValues, at the position of the matching
 * FilterField ordinal. applyFilterField and applyDateRange write into that list, rebuild
 * currentFilter and, when online and not restricted, send a FilterRequest and tell the owning
 * FilterHost. setFilter works the other way, pushing a SavedFilter's strings into the combos while
 * updatingFilter suppresses that rebuild and send. Listener callbacks rebuild the level and
 * resource lists with refreshing raised, and package-level static accessors expose private state
 * to helper classes in the package.
 */
package com.brabeza.options;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.AppSettings;
import com.brabeza.FilterOperator;
import com.brabeza.FilterSnapshot;
import com.brabeza.LogEntry;
import com.brabeza.TimeRange;

/**
 * Registers itself with ListenerRegistry while being built, so it receives the FilterListener
 * callbacks near the end of the class.
 */
public class FilterToolBar extends JToolBar implements FilterListener, Refreshable {

    /**
     * One entry per FilterField. A field's value sits at its ordinal, so resetValues must add the
     * entries in the enum's declared order.
     */
    private ArrayList<String> filterValues = null;

    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;


    /**
     * Host told through onFilterChanged after a field changes; also handed out by getOwner.
     */
    private FilterHost owner = null;
    /**
     * Only cleared here, by resetFilters.
     */
    FilterState filterState = null;
    /**
     * Combo index of the last date choice that was applied; a cancelled picker dialog restores the
     * combo to it.
     */
    private int lastDateIndex = 0;
    /**
     * Returned by isVisible; when false the date combo also gets ten period entries at build time.
     */
    private boolean visible = false;

    ComboActionHelper actionHelper;

    /**
     * Fallback ranges: applyFilterField formats these when handed null, and captureFilterValues
     * always formats these.
     */
    LinkedList<TimeRange> timeRanges = null;

    SavedFilter currentFilter = null;

    /**
     * True only while setFilter copies a saved filter into the combos, so any applyFilterField
     * call it triggers only stores the value.
     */
    private boolean updatingFilter = false;


    /**
     * Kept so bindLevelListener can detach the old listener before attaching a new one, leaving
     * one listener at most.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor; onFilterUpdated needs it to read the maximum level.
     */
    private FilterSource source = null;
    /**
     * Raised while a callback repopulates a combo; helper classes read it through isRefreshing.
     */
    private boolean refreshing = false;

    /**
     * Display labels built at class load by passing prepare's output through unscramble and then
     * StringDecoder.decode. The two helpers are static methods, so field initializers can call
     * them before any instance exists.
     */
    public static final String statusAll = StringDecoder.decode(unscramble(prepare("")));
    public static final String typeAll = StringDecoder.decode(unscramble(prepare("")));
    public static final String dateAll = StringDecoder.decode(unscramble(prepare("")));
    public static final String levelAll = StringDecoder.decode(unscramble(prepare("")));
    public static final String resourceAll = StringDecoder.decode(unscramble(prepare("")));

    /**
     * Date choices. applyDateRange compares the selection against these in a fixed else-if order,
     * so if two labels compared equal the earlier branch would take both.
     */
    public static final String weekRange = StringDecoder.decode(unscramble(prepare("")));
    public static final String weekRangeOpen = StringDecoder.decode(unscramble(prepare("")));
    public static final String monthRange = StringDecoder.decode(unscramble(prepare("")));
    public static final String monthRangeOpen = StringDecoder.decode(unscramble(prepare("")));
    public static final String dayRange = StringDecoder.decode(unscramble(prepare("")));
    public static final String dayRangeOpen = StringDecoder.decode(unscramble(prepare("")));
    public static final String quarterRange = StringDecoder.decode(unscramble(prepare("")));
    public static final String quarterRangeOpen = StringDecoder.decode(unscramble(prepare("")));
    public static final String yearRange = StringDecoder.decode(unscramble(prepare("")));
    public static final String yearRangeOpen = StringDecoder.decode(unscramble(prepare("")));
    public static final String dayRangeAlt = StringDecoder.decode(unscramble(prepare("")));
    public static final String weekRangeAlt = StringDecoder.decode(unscramble(prepare("")));
    public static final String monthRangeAlt = StringDecoder.decode(unscramble(prepare("")));
    public static final String quarterRangeAlt = StringDecoder.decode(unscramble(prepare("")));
    public static final String yearRangeAlt = StringDecoder.decode(unscramble(prepare("")));
    public static final String customPeriod = StringDecoder.decode(unscramble(prepare("")));
    public static final String customDate = StringDecoder.decode(unscramble(prepare("")));
    public static final String customRange = StringDecoder.decode(unscramble(prepare("")));
    public static final String lastDay = StringDecoder.decode(unscramble(prepare("")));
    public static final String lastWeek = StringDecoder.decode(unscramble(prepare("")));
    public static final String lastMonth = StringDecoder.decode(unscramble(prepare("")));
    public static final String lastQuarter = StringDecoder.decode(unscramble(prepare("")));
    public static final String lastYear = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusActive = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusPending = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusOpen = StringDecoder.decode(unscramble(prepare("")));
    public static final String lastDays = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusClosed = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusError = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusDone = StringDecoder.decode(unscramble(prepare("")));
    public static final String statusFailed = StringDecoder.decode(unscramble(prepare("")));
    public static final String typeOther = StringDecoder.decode(unscramble(prepare("")));
    public static final String typeFirst = StringDecoder.decode(unscramble(prepare("")));
    public static final String typeSecond = StringDecoder.decode(unscramble(prepare("")));
    public static final String typeExtra = StringDecoder.decode(unscramble(prepare("")));
    public static final String dateExtra = StringDecoder.decode(unscramble(prepare("")));
    public static final String levelExtra = StringDecoder.decode(unscramble(prepare("")));
    public static final String levelOther = StringDecoder.decode(unscramble(prepare("")));

    /**
     * Public and static, so it is shared by every toolbar. Methods copy it into a local at entry,
     * so a change made during a call does not affect that call.
     */
    public static boolean bypassFlag;

    /**
     * Labels kept unscrambled but not yet decoded. Index 0 marks expressions that setFilter
     * resets, 1 and 3 are log messages, 2 is the toolbar caption, and 4 is the prefix shared by
     * tag entries and parseTimeRanges.
     */
    private static final String[] encodedLabels = {
        unscramble(prepare("")),
        unscramble(prepare("")),
        unscramble(prepare("")),
        unscramble(prepare("")),
        unscramble(prepare(""))
    };

    /**
     * Leaves source null, so onFilterUpdated never repopulates levels for a toolbar built this
     * way.
     */
    public FilterToolBar(String title, FilterHost owner, boolean visible) {
        super(title);

        this.visible = visible;

        buildToolBar(owner);
    }

    /**
     * Always visible, so the date combo gets only the shorter list; source enables level refresh
     * in onFilterUpdated.
     */
    public FilterToolBar(String title, FilterHost owner, FilterSource source) {
        super(title);

        this.visible = true;
        this.source = source;

        buildToolBar(owner);
    }

    /**
     * Always formats a time-range list, whichever field is passed. A null list falls back to
     * timeRanges, so applyDateRange's "all" choice stores the formatted single any-value range.
     * Requires currentFilter to be non-null, which buildToolBar ensures before any listener is
     * attached.
     */
    private void applyFilterField(FilterField field, LinkedList<TimeRange> ranges) {
        if (null == ranges) {
            ranges = timeRanges;
        }

        String result = SPVFrame.getSettings().formatTimeRanges(ranges);
        filterValues.set(field.ordinal(), result);

        // During setFilter the new value is only stored; the filter itself is not rebuilt or sent.
        if (!updatingFilter) {
            currentFilter = new SavedFilter(currentFilter.getName(), filterValues);
            // Offline or restricted sessions keep the rebuilt filter locally: nothing is sent and
            // the owner is not notified. The request carries the session id and a second
            // SavedFilter built from the same name and values.
            if (SPVFrame.isOnline() && !LicenseManager.isRestricted()) {
                SPVFrame.sendRequest(new FilterRequest(AppContext.getInstance().getSession().getId(), new SavedFilter(currentFilter.getName(), filterValues)));
                owner.onFilterChanged(false, this);
            }
        }

    }

    /**
     * Order matters here. filterValues and currentFilter exist before any combo is built, and
     * listeners are attached only after every combo holds its items, so building the lists fires
     * none of them.
     */
    public void buildToolBar(FilterHost owner) {

        boolean flag = bypassFlag;

        // Registering as a listener here is what makes onFilterUpdated and onLogsLoaded reach this
        // instance.
        ListenerRegistry.getInstance().register(this);

        this.owner = owner;

        setFloatable(false);

        JLabel filterPrefix = new JLabel(StringDecoder.decode(encodedLabels[2]));

        this.add(filterPrefix);
        this.addSeparator();

        actionHelper = new ComboActionHelper(this);

        // The argument is only an initial capacity; resetValues is what fills the five slots.
        filterValues = new ArrayList<>(FilterField.values().length);
        resetValues();

        // Starts unnamed. applyFilterField keeps this name whenever it rebuilds the filter.
        currentFilter = new SavedFilter("", filterValues);


        // status selections
        Vector statusSelections = new Vector();
        // The "all" label must stay at index 0, since resetFilters and setFilter select index 0 to
        // clear a field.
        statusSelections.addElement(statusAll);
        statusSelections.addElement(statusOpen);
        statusSelections.addElement(statusClosed);
        statusSelections.addElement(statusPending);
        statusSelections.addElement(statusActive);
        statusSelections.addElement(statusFailed);
        statusSelections.addElement(statusDone);
        statusSelections.addElement(statusError);

        statusCombo = new JComboBox(statusSelections);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        this.add(statusCombo);
        this.addSeparator();

        // type selection
        Vector typeSelections = new Vector();
        typeSelections.addElement(typeAll);
        typeSelections.addElement(typeFirst);
        typeSelections.addElement(typeSecond);
        typeSelections.addElement(typeOther);

        // Each combo's maximum size is pinned to its preferred size, so the toolbar cannot stretch
        // it.
        typeCombo = new JComboBox(typeSelections);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        this.add(typeCombo);
        this.addSeparator();

        // date selection
        Vector dateSelections = new Vector();
        // The "all" label again sits at index 0. applyDateRange also handles labels missing from
        // this list when one arrives through its dateRegion argument.
        dateSelections.addElement(dateAll);
        dateSelections.addElement(dayRangeAlt);
        dateSelections.addElement(customPeriod);
        dateSelections.addElement(weekRange);
        dateSelections.addElement(weekRangeOpen);
        dateSelections.addElement(monthRange);
        dateSelections.addElement(monthRangeOpen);
        dateSelections.addElement(customDate);
        dateSelections.addElement(lastDay);
        dateSelections.addElement(lastWeek);
        dateSelections.addElement(lastMonth);
        dateSelections.addElement(lastQuarter);
        dateSelections.addElement(lastYear);

        // Ten more period choices, offered only by toolbars built with visible false.
        if (!visible) {
            dateSelections.addElement(dayRange);
            dateSelections.addElement(dayRangeOpen);
            dateSelections.addElement(quarterRange);
            dateSelections.addElement(quarterRangeOpen);
            dateSelections.addElement(yearRange);
            dateSelections.addElement(yearRangeOpen);
            dateSelections.addElement(weekRangeAlt);
            dateSelections.addElement(monthRangeAlt);
            dateSelections.addElement(quarterRangeAlt);
            dateSelections.addElement(yearRangeAlt);
        }

        dateCombo = new JComboBox(dateSelections);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        this.add(dateCombo);
        this.addSeparator();

        // Starts as a single range using IS_ANY_VALUE, which is what the "all" choice and any
        // unmatched date label end up formatting.
        timeRanges = new LinkedList<TimeRange>();
        timeRanges.add(new TimeRange(0, FilterOperator.IS_ANY_VALUE, null, null, true));

        // level selection
        Vector levelSelections = new Vector();
        levelSelections.addElement(levelAll);
        levelSelections.addElement(levelOther);

        levelCombo = new JComboBox(levelSelections);
        // Pins the maximum to the preferred width and height, as the other combos do.
        levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(), (int)levelCombo.getPreferredSize().getHeight()));
        this.add(levelCombo);
        this.addSeparator();

        Vector resourceSelections = new Vector();
        resourceSelections.addElement(resourceAll);
        resourceCombo = new JComboBox(resourceSelections);
        // Width capped at 200 pixels, because its entries come from log source names and tags of
        // any length.
        resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
        this.add(resourceCombo);
        this.addSeparator();

        // Each action gets its combo's "all" label; level and resource listeners are attached
        // through the bind methods so they can be replaced.
        statusCombo.addActionListener(new StatusFilterAction(this, statusAll));

        typeCombo.addActionListener(new TypeFilterAction(this, typeAll));

        dateCombo.addActionListener(new DateFilterAction(this, dateAll));

        bindLevelListener();
        bindResourceListener();

        if (flag) {
            SPVFrame.toggleState = !SPVFrame.toggleState;
        }
    }

    /**
     * Safe to call repeatedly: the previous LevelFilterAction is removed first, so selections
     * never reach two of them.
     */
    private void bindLevelListener() {
        if (levelAction != null) {
            levelCombo.removeActionListener(levelAction);
        }

        levelAction = new LevelFilterAction(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Same replace-then-add pattern as bindLevelListener, for the resource combo.
     */
    private void bindResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceFilterAction(this);
        resourceCombo.addActionListener(resourceAction);
    }

    /**
     * Returns true when the installation is unlicensed, logging label 1 first. isLicensed returns
     * this same value.
     */
    private boolean checkLicense() {
        if (LicenseCheck.isUnlicensed()) {
            Logger.log(10, encodedLabels[1]);
        }
        return LicenseCheck.isUnlicensed();
    }

    /**
     * Builds date ranges for a label and stores them through applyFilterField. A non-empty
     * dateRegion takes precedence over the combo's selected item. A null targetCal yields relative
     * ranges based on the current time; a given calendar yields absolute ranges based on its time.
     * All period boundaries are computed before the label is matched.
     */
    public void applyDateRange(String dateRegion, GregorianCalendar targetCal) {

        boolean flag = bypassFlag;

        String selString = "";
        if (!dateRegion.equals("")) {
            selString = dateRegion;
        }
        else {
            selString = (String)dateCombo.getSelectedItem();
        }

        // hasCal records whether an explicit calendar was supplied, which later picks absolute
        // over relative ranges.
        GregorianCalendar now = new GregorianCalendar();
        boolean hasCal = false;

        if (targetCal == null) {
            now.setTimeInMillis(System.currentTimeMillis());
            if (flag) {
                now.setTimeInMillis(targetCal.getTimeInMillis());
                hasCal = true;
            }
        }
        else {
            now.setTimeInMillis(targetCal.getTimeInMillis());
            hasCal = true;
        }

        GregorianCalendar dayStart = (GregorianCalendar)now.clone();
        CalendarUtil.truncate(dayStart, false);

        // dayEnd is dayStart plus one day minus one second, so a day starting at 00:00:00 ends at
        // 23:59:59 the same day.
        GregorianCalendar dayEnd = (GregorianCalendar)dayStart.clone();
        CalendarUtil.truncate(dayEnd, false);
        dayEnd.add(Calendar.DAY_OF_YEAR, 1);
        dayEnd.add(Calendar.SECOND, -1);

        // The first day of the week comes from settings, so week boundaries follow the user's
        // setting rather than the locale default.
        now.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());

        // Days elapsed since the configured first day. With Monday (2) first and a Wednesday (4):
        // (4 - 2 + 7) % 7 = 2. With a Sunday (1): (1 - 2 + 7) % 7 = 6. Adding 7 keeps the left
        // operand non-negative before the remainder.
        int currentLogicalCalendarDayOfWeek = (now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar weekStart = (GregorianCalendar)now.clone();
        weekStart.add(Calendar.DATE, -currentLogicalCalendarDayOfWeek); // start of week
        CalendarUtil.truncate(weekStart, false);

        GregorianCalendar weekEnd = (GregorianCalendar)weekStart.clone();
        // A week spans seven days less one second, from the start of its first day to the last
        // second of its seventh.
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar)now.clone();
        CalendarUtil.truncate(monthStart, true);

        GregorianCalendar monthEnd = (GregorianCalendar)monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1); // end one second before the next period starts

        int quarter = CalendarUtil.getQuarter(now.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar)now.clone();
        // Expects a quarter numbered 1 to 4: quarter 2 gives (2 * 3) - 3 = 3, the zero-based month
        // April. The month is set before truncating.
        quarterStart.set(Calendar.MONTH, (quarter * 3) - 3);
        CalendarUtil.truncate(quarterStart, true);

        GregorianCalendar quarterEnd = (GregorianCalendar)quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1); // end one second before the next period starts

        GregorianCalendar yearStart = (GregorianCalendar)now.clone();
        CalendarUtil.truncate(yearStart, true);
        // Truncated like a month first, then moved to January, giving the first day of the year.
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);

        GregorianCalendar yearEnd = (GregorianCalendar)yearStart.clone();
        // One year later minus one second, so the range ends at the last second of December 31.
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<TimeRange> ranges = null;

        // The "all" choice stores null ranges, and applyFilterField then formats the default
        // timeRanges.
        if (selString.equals(dateAll)) {
            ranges = null;
            if (!flag) {
                lastDateIndex = dateCombo.getSelectedIndex();
                applyFilterField(FilterField.DATE, ranges);
                return;
            }
        }

        // Opens the modal picker. A result other than 1 restores the previous combo index and
        // returns without storing anything.
        if (selString.equals(customPeriod)) {
            PeriodPicker.show(SPVFrame.mainFrame);

            if (1 == PeriodPicker.getResult()) {
                ranges = TimeRange.fromPeriod(PeriodPicker.getStart(), PeriodPicker.getEnd());
            }
            else {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        }
        else if (selString.equals(dayRange)) {
            // Closed period labels pass true to absolutePeriod, or code 2 to relativePeriod; the
            // matching open labels below pass false, or code 3.
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(dayStart.getTime(), dayEnd.getTime(), true);
            }
            else {
                ranges = TimeRange.relativePeriod(2, dayStart.getTime(), dayEnd.getTime());
            }
        }
        else if (selString.equals(weekRange)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(weekStart.getTime(), weekEnd.getTime(), true);
            }
            else {
                ranges = TimeRange.relativePeriod(2, weekStart.getTime(), weekEnd.getTime());
            }
        }
        else if (selString.equals(monthRange)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(monthStart.getTime(), monthEnd.getTime(), true);
            }
            else {
                ranges = TimeRange.relativePeriod(2, monthStart.getTime(), monthEnd.getTime());
            }
        }
        else if (selString.equals(quarterRange)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(quarterStart.getTime(), quarterEnd.getTime(), true);
            }
            else {
                ranges = TimeRange.relativePeriod(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        }
        else if (selString.equals(yearRange)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(yearStart.getTime(), yearEnd.getTime(), true);
            }
            else {
                ranges = TimeRange.relativePeriod(2, yearStart.getTime(), yearEnd.getTime());
            }
        }
        else if (selString.equals(dayRangeOpen)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(dayStart.getTime(), dayEnd.getTime(), false);
            }
            else {
                ranges = TimeRange.relativePeriod(3, dayStart.getTime(), dayEnd.getTime());
            }
        }
        else if (selString.equals(weekRangeOpen)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(weekStart.getTime(), weekEnd.getTime(), false);
            }
            else {
                ranges = TimeRange.relativePeriod(3, weekStart.getTime(), weekEnd.getTime());
            }
        }
        else if (selString.equals(monthRangeOpen)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(monthStart.getTime(), monthEnd.getTime(), false);
            }
            else {
                ranges = TimeRange.relativePeriod(3, monthStart.getTime(), monthEnd.getTime());
            }
        }
        else if (selString.equals(quarterRangeOpen)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(quarterStart.getTime(), quarterEnd.getTime(), false);
            }
            else {
                ranges = TimeRange.relativePeriod(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        }
        else if (selString.equals(yearRangeOpen)) {
            if (hasCal) {
                ranges = TimeRange.absolutePeriod(yearStart.getTime(), yearEnd.getTime(), false);
            }
            else {
                ranges = TimeRange.relativePeriod(3, yearStart.getTime(), yearEnd.getTime());
            }
        }
        else if (selString.equals(dayRangeAlt)) {
            if (hasCal) {
                ranges = TimeRange.absoluteRange(dayStart.getTime(), dayEnd.getTime());
            }
            else {
                ranges = TimeRange.relativeRange(dayStart.getTime(), dayEnd.getTime());
            }
        }
        else if (selString.equals(weekRangeAlt)) {
            if (hasCal) {
                ranges = TimeRange.absoluteRange(weekStart.getTime(), weekEnd.getTime());
            }
            else {
                ranges = TimeRange.relativeRange(weekStart.getTime(), weekEnd.getTime());
            }
        }
        else if (selString.equals(monthRangeAlt)) {
            if (hasCal) {
                ranges = TimeRange.absoluteRange(monthStart.getTime(), monthEnd.getTime());
            }
            else {
                ranges = TimeRange.relativeRange(monthStart.getTime(), monthEnd.getTime());
            }
        }
        else if (selString.equals(quarterRangeAlt)) {
            if (hasCal) {
                ranges = TimeRange.absoluteRange(quarterStart.getTime(), quarterEnd.getTime());
            }
            else {
                ranges = TimeRange.relativeRange(quarterStart.getTime(), quarterEnd.getTime());
            }
        }
        else if (selString.equals(yearRangeAlt)) {
            if (hasCal) {
                ranges = TimeRange.absoluteRange(yearStart.getTime(), yearEnd.getTime());
            }
            else {
                ranges = TimeRange.relativeRange(yearStart.getTime(), yearEnd.getTime());
            }
        }
        else if (selString.equals(customDate)) {
            // Picks a single date. If it is confirmed but no date is selected, ranges stays null
            // and the default timeRanges is stored.
            PeriodPicker.show(SPVFrame.mainFrame, CalendarField.DATE);

            if (1 == PeriodPicker.getResult()) {
                Date selDate = PeriodPicker.getSelectedDate();

                if (selDate != null) {
                    ranges = TimeRange.onDate(selDate);
                }
            }
            else {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        }
        else if (selString.equals(customRange)) {
            // Same picker flow as customPeriod, but the start and end become a range rather than a
            // period.
            PeriodPicker.show(SPVFrame.mainFrame);

            if (1 == PeriodPicker.getResult()) {
                ranges = TimeRange.fromRange(PeriodPicker.getStart(), PeriodPicker.getEnd());
            }
            else {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        }
        else if (selString.equals(lastDay)) {
            // The trailing choices build their own ranges, ignoring the boundaries above and
            // targetCal.
            ranges = TimeRange.lastDay();
        }
        else if (selString.equals(lastWeek)) {
            ranges = TimeRange.lastWeek();
        }
        else if (selString.equals(lastMonth)) {
            ranges = TimeRange.lastMonth();
        }
        else if (selString.equals(lastQuarter)) {
            ranges = TimeRange.lastQuarter();
        }
        else if (selString.equals(lastYear)) {
            ranges = TimeRange.lastYear();
        } else if (selString.equals(lastDays)) {
            ranges = TimeRange.lastDays();
        }

        // Reached for every label without an early return. A label matching no branch leaves
        // ranges null, which stores the default timeRanges.
        lastDateIndex = dateCombo.getSelectedIndex();
        applyFilterField(FilterField.DATE, ranges);
    }

    public JComboBox getDateCombo() {
        return dateCombo;
    }

    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Swing code that asks this component isVisible gets the constructor flag, not the toolbar's
     * own shown state.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean newValue) {

        boolean flag = bypassFlag;

        Component[] subComps = this.getComponents();

        // Every child component is enabled or disabled before the toolbar itself.
        for (Component subComp : subComps) {
            subComp.setEnabled(newValue);

            if (flag) {
                return;
            }
        }

        super.setEnabled(newValue);
    }

    /**
     * Index 0 of each combo holds its "all" label. Unlike setFilter, this does not raise
     * updatingFilter, so any listener these selections trigger runs its normal path.
     */
    public void resetFilters() {

        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);

        filterState = null;
    }


    /**
     * Returns the live list, not a copy; changes made by callers are seen by later filter
     * rebuilds.
     */
    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    /**
     * An expression starting with label 4 plus a space has that prefix stripped and is parsed with
     * true; any other text is parsed whole with false.
     */
    private LinkedList<TimeRange> parseTimeRanges(String dateExp) {

        String timeRangePrefix = StringDecoder.decode(encodedLabels[4]) + " ";

        if (dateExp.startsWith(timeRangePrefix)) {
            return TimeRange.parse(
                dateExp.substring(timeRangePrefix.length()), true, SPVFrame.getSettings());
        } else {
            return TimeRange.parse(dateExp, false, SPVFrame.getSettings());
        }
    }

    public SavedFilter getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Fills the five slots in FilterField order with each field's "all" label.
     */
    private void resetValues() {

        filterValues.clear();
        filterValues.add(statusAll);
        filterValues.add(typeAll);
        filterValues.add(dateAll);
        filterValues.add(levelAll);
        filterValues.add(resourceAll);
    }

    /**
     * Copies a saved filter into the combos, and does nothing at all while AccessGuard is locked.
     * An expression containing the label 0 marker has its name cleared and its values reset to the
     * defaults first. An empty filter puts every combo back at index 0; otherwise each combo
     * selects the stored string for its field. filterValues is then replaced with the filter's
     * values.
     */
    public void setFilter(SavedFilter f) {
        if (AccessGuard.isLocked()) {
            return;
        }

        this.currentFilter = f;
        // Raised before any combo changes, so applyFilterField calls made by the combo listeners
        // only store their values.
        updatingFilter = true;


        String filterExp = currentFilter.getExpression();

        if (filterExp.contains(StringDecoder.decode(encodedLabels[0]))) {
            currentFilter.setName("");
            resetValues();
            currentFilter.setValues(filterValues);
        }

        boolean emptyFilter = f.isEmpty();

        if (emptyFilter) {
            getStatusCombo().setSelectedIndex(0);
            getTypeCombo().setSelectedIndex(0);
            getDateCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
        }

        if (!emptyFilter || bypassFlag) {
            ArrayList<String> values = f.getValues();

            // For a non-editable JComboBox, a string not in the list leaves that combo's selection
            // unchanged, while filterValues still takes the stored string.
            getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
            getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
            getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
            getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
            getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));

            filterValues.clear();
            filterValues.addAll(values);
        }

        updatingFilter = false;
    }

    /**
     * The date slot is formatted from timeRanges rather than taken from the date combo's label
     * text, unlike the other four slots.
     */
    public void captureFilterValues() {
        AppSettings settings = SPVFrame.getSettings();

        filterValues.set(FilterField.STATUS.ordinal(), (String) statusCombo.getSelectedItem());
        filterValues.set(FilterField.TYPE.ordinal(), (String) typeCombo.getSelectedItem());
        filterValues.set(FilterField.DATE.ordinal(), settings.formatTimeRanges(timeRanges));
        filterValues.set(FilterField.LEVEL.ordinal(), (String) levelCombo.getSelectedItem());
        filterValues.set(FilterField.RESOURCE.ordinal(), (String) resourceCombo.getSelectedItem());
    }

    /**
     * Rebuilds both lists: levels up to maxLevel, then resources from the current log entries and
     * tags.
     */
    public void refreshLevels(int maxLevel) {

        populateLevels(maxLevel);

        populateResources();
    }

    /**
     * Rebuilds the list as the "all" label, the other label, then "1" to maxLevel. For example,
     * maxLevel 3 gives five entries, and 0 or less leaves only the first two.
     */
    private void populateLevels(int maxLevel) {
        boolean flag = bypassFlag;

        int level;
        JComboBox levelCombo = getLevelCombo();
        levelCombo.removeAllItems();
        levelCombo.addItem(levelAll);
        levelCombo.addItem(levelOther);

        for (level = 1; level <= maxLevel; level++) {
            levelCombo.addItem(String.valueOf(level));
            if (flag) {
                break;
            }
        }
    }

    /**
     * Rebuilds the resource list from every log entry's source name, followed by one prefixed
     * entry per tag. OutOfMemoryError propagates; any other failure to read the entries logs label
     * 3 and returns with the combo unchanged.
     */
    private void populateResources() {

        boolean flag = bypassFlag;

        LinkedList<LogEntry> allLogs = null;

        try {
            allLogs = SPVFrame.getSettings().getLogEntries();
        }
        catch (OutOfMemoryError outOfMem) {
            throw outOfMem;
        }
        catch (Exception e) {
            Logger.logError(encodedLabels[3]);
            return;
        }

        LinkedList<String> resources = new LinkedList<String>();

        for (LogEntry logEntry : allLogs) {
            String sourceName = logEntry.getSourceName();
            if (flag) {
                break;
            }
            // Skips null or empty names and keeps only the first occurrence of each name.
            if (sourceName != null && sourceName.length() > 0 && !resources.contains(sourceName)) {
                resources.add(sourceName);
            }
        }

        // Natural String order, which is case-sensitive: "B" sorts before "a".
        Collections.sort(resources);

        JComboBox resourceCombo = getResourceCombo();
        resourceCombo.removeAllItems();
        resourceCombo.addItem(resourceAll);

        // The same label-plus-space prefix that parseTimeRanges strips from expressions.
        String tagPrefix = StringDecoder.decode(encodedLabels[4]) + " ";

        for (String resource : resources) {
            if (flag) {
                tagPrefix = resource;
                break;
            }
            resourceCombo.addItem(resource);
        }

        // Tags follow the sorted sources in the set's own iteration order, each with the prefix
        // added.
        Set<String> tags = SPVFrame.getSettings().getTags();

        for (String tag : tags) {
            resourceCombo.addItem(tagPrefix + tag);
            if (flag) {
                break;
            }
        }
    }

    public void onCleared() {
    }

    public void onRefreshed() {
    }

    /**
     * Repopulates levels only for a non-empty snapshot list and only when a source was supplied;
     * refreshing stays raised during the rebuild.
     */
    public void onFilterUpdated(FilterSnapshot filter, List<FilterSnapshot> filterSnapshots) {
        if (filterSnapshots != null && filterSnapshots.size() > 0) {
            refreshing = true;
            if (this.source != null) {
                populateLevels(source.getMaxLevel());
            }
            refreshing = false;
        }
    }

    /**
     * The passed list only decides whether to refresh. The names themselves are read again from
     * settings by populateResources.
     */
    public void onLogsLoaded(List<LogEntry> logEntries) {
        if (logEntries != null && logEntries.size() > 0) {
            refreshing = true;
            populateResources();
            refreshing = false;
        }
    }

    /**
     * Package-level static accessors that let helper classes reach private members of a given
     * toolbar.
     */
    static FilterHost getOwner(FilterToolBar toolBar) {
        return toolBar.owner;
    }

    static boolean isLicensed(FilterToolBar toolBar) {
        return toolBar.checkLicense();
    }

    static void applyField(FilterToolBar toolBar, FilterField field, LinkedList<TimeRange> ranges) {
        toolBar.applyFilterField(field, ranges);
    }

    static boolean isRefreshing(FilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList parseRanges(FilterToolBar toolBar, String val) {
        return toolBar.parseTimeRanges(val);
    }

    // Single-character constants get an extra XOR mask before decoding.
    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x68;
        }
        // Modifies the array in place and returns that same array for unscramble.
        return chars;
    }

    // Undoes the rotating XOR mask applied to the embedded string constants.
    private static String unscramble(char[] chars) {
        // The key repeats every five characters, chosen by index % 5; for example, index 7 gives 7
        // % 5 = 2 and key 63. Applying the same XOR again restores the input, so this step is its
        // own inverse.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the pooled instance, so labels with equal text share one String object.
        return new String(chars).intern();
    }
}
