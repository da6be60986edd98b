package com.brabeza;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import com.brabeza.options.ModelInput;

/**
 * The open document and its settings, kept as plain text, a "key=value" line each: dateOrder,
 * datePattern, dateSeparator, firstDayOfWeek, flagged, excluded (ids, comma separated), and any
 * number of tag and entry (level;source;text) lines.
 */
public class AppSettings {
    private String path;
    private DateFormatSpec dateFormat = new DateFormatSpec(DateFormatSpec.Order.FormatThree, 0, "-");
    private int firstDayOfWeek = Calendar.MONDAY;
    private boolean flagged;
    private ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private Set<String> tags = new TreeSet<String>();
    private LinkedList<LogEntry> logEntries = new LinkedList<LogEntry>();

    /** A new empty document, read from the file at path when {@link #load} runs (path may be null). */
    public AppSettings(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The document's text as its file holds it now, or as it stands when it has no file. */
    public String getData() {
        try {
            return path == null ? toText() : Files.readString(Paths.get(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The document's date format, kept when the document is read again. */
    public DateFormatSpec getOptions() {
        return dateFormat;
    }

    public void load(ModelInput input) {
        DateFormatSpec.Order order = DateFormatSpec.Order.FormatThree;
        int pattern = 0;
        String separator = "-";
        flagged = false;
        excludedIds = new ArrayList<Integer>();
        tags = new TreeSet<String>();
        logEntries = new LinkedList<LogEntry>();
        for (String line : input.getData().split("\n")) {
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
            switch (key) {
                case "dateOrder": order = DateFormatSpec.Order.valueOf(value); break;
                case "datePattern": pattern = Integer.parseInt(value); break;
                case "dateSeparator": separator = value; break;
                case "firstDayOfWeek": firstDayOfWeek = Integer.parseInt(value); break;
                case "flagged": flagged = Boolean.parseBoolean(value); break;
                case "excluded":
                    for (String id : value.split(",")) {
                        if (!id.isBlank()) {
                            excludedIds.add(Integer.valueOf(id.trim()));
                        }
                    }
                    break;
                case "tag": tags.add(value); break;
                case "entry":
                    String[] f = value.split(";", 3);
                    logEntries.add(new LogEntry(Integer.parseInt(f[0].trim()), f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : ""));
                    break;
                default: break;
            }
        }
        dateFormat = input.getOptions() != null ? input.getOptions() : new DateFormatSpec(order, pattern, separator);
    }

    public String toText() {
        StringBuilder text = new StringBuilder();
        text.append("dateOrder=").append(dateFormat.getFormatFirst()).append('\n');
        text.append("datePattern=").append(dateFormat.getValue()).append('\n');
        text.append("dateSeparator=").append(dateFormat.getDateSeparator()).append('\n');
        text.append("firstDayOfWeek=").append(firstDayOfWeek).append('\n');
        text.append("flagged=").append(flagged).append('\n');
        text.append("excluded=").append(excludedIds.stream().map(String::valueOf).collect(Collectors.joining(","))).append('\n');
        for (String tag : tags) {
            text.append("tag=").append(tag).append('\n');
        }
        for (LogEntry entry : logEntries) {
            text.append("entry=").append(entry).append('\n');
        }
        return text.toString();
    }

    /** Writes the document as plain text under the new name, which it keeps from then on. */
    public void saveAs(String newPath) throws ErrorType {
        try {
            Files.writeString(Paths.get(newPath), toText());
            path = newPath;
        } catch (IOException e) {
            throw new ErrorType(e);
        }
    }

    /** The stored string of a filter field: the ranges, separated by ";". */
    public String formatTimeRanges(LinkedList<TimeRange> ranges) {
        return ranges.stream().map(TimeRange::toString).collect(Collectors.joining(";"));
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public LinkedList<LogEntry> getLogEntries() {
        return logEntries;
    }

    public Set<String> getTags() {
        return tags;
    }

    public DateFormatSpec getDateFormat() {
        return dateFormat;
    }

    public ArrayList<Integer> getExcludedIds() {
        return excludedIds;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /** Saves the chosen GUI font name as a preference. */
    public static void setFontName(String name) {
        Preferences.userNodeForPackage(AppSettings.class).put("fontName", name);
    }
}
