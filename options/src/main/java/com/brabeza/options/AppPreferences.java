/*
 * Keeps the program's settings as per-user preferences under one node for this package. Each
 * Setting stores its value as a string and converts it back according to the type of its default.
 * Named accessors hand out the shared Setting instances, and RecentFiles keeps a newline-joined
 * list of paths in the same node.
 */
package com.brabeza.options;

import java.io.File;
import java.util.prefs.Preferences;

/** The program's settings, kept with java.util.prefs. */
public class AppPreferences {
    /**
     * Shared by every Setting and by RecentFiles.
     */
    private static final Preferences node = Preferences.userNodeForPackage(AppPreferences.class);

    /** One setting: its value, or its default while none is stored. */
    public static class Setting<T> {
        private final String key;
        private final T defaultValue;

        Setting(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T getValue() {
            // A missing key yields the default; otherwise the stored string is converted according
            // to the type of the default, so a non-numeric string stored for an Integer setting
            // makes Integer.valueOf throw.
            String v = node.get(key, null);
            if (v == null) {
                return defaultValue;
            }
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(v);
            }
            return defaultValue instanceof Boolean ? (T) Boolean.valueOf(v) : (T) v;
        }

        public void setValue(T value) {
            node.put(key, String.valueOf(value));
        }

        public void reset() {
            // After removal, getValue returns the default again.
            node.remove(key);
        }

        public boolean isDefault() {
            // Compares the converted value, so an explicitly stored value equal to the default
            // also counts as default.
            return getValue().equals(defaultValue);
        }

        public T getDefault() {
            return defaultValue;
        }
    }

    /** The recent files, newest first. */
    public static class RecentFiles {
        public String getLastDirectory() {
            // The first line is the newest path; with nothing stored, "" splits to one empty
            // string and the result is null.
            String last = node.get("recentFiles", "").split("\n")[0];
            return last.isEmpty() ? null : new File(last).getParent();
        }

        public void add(String path) {
            // The new path is put in front without removing an earlier copy of it.
            node.put("recentFiles", path + "\n" + node.get("recentFiles", ""));
        }
    }

    private static final Setting<String> mode = new Setting<>("mode", "");
    private static final Setting<Integer> count = new Setting<>("count", 1);
    private static final Setting<Integer> primaryCount = new Setting<>("primaryCount", 1);
    private static final Setting<Integer> secondaryCount = new Setting<>("secondaryCount", 1);
    private static final Setting<String> unitName = new Setting<>("unitName", "");
    private static final Setting<Boolean> flagOne = new Setting<>("flagOne", false);
    private static final Setting<Boolean> flagTwo = new Setting<>("flagTwo", false);
    private static final Setting<String> radioChoice = new Setting<>("radioChoice", "");
    private static final Setting<Boolean> optionFlag = new Setting<>("optionFlag", false);
    private static final Setting<Boolean> otherFlag = new Setting<>("otherFlag", false);
    private static final Setting<Boolean> enabledFlag = new Setting<>("enabledFlag", false);
    /**
     * Matches patternAt(0, YEAR_FIRST) with the default "-" separator, since "yyyy/MM/dd" becomes
     * "yyyy-MM-dd".
     */
    private static final Setting<String> formatValue = new Setting<>("formatValue", "yyyy-MM-dd");
    private static final Setting<String> dateSeparator = new Setting<>("dateSeparator", "-");
    /**
     * YEAR_FIRST is the name of DateFormatSpec.Order.FormatThree.
     */
    private static final Setting<String> formatKey = new Setting<>("formatKey", DateFormats.YEAR_FIRST);
    private static final Setting<String> user = new Setting<>("user", "");
    private static final Setting<String> hint = new Setting<>("hint", "");
    private static final Setting<Integer> number = new Setting<>("number", 1);
    private static final Setting<String> password = new Setting<>("password", "");
    private static final RecentFiles recentFiles = new RecentFiles();

    public static Setting<String> modeSetting() { return mode; }
    public static Setting<Integer> countSetting() { return count; }
    public static Setting<Integer> primaryCountSetting() { return primaryCount; }
    public static Setting<Integer> secondaryCountSetting() { return secondaryCount; }
    public static Setting<String> unitNameSetting() { return unitName; }
    public static Setting<Boolean> flagOneSetting() { return flagOne; }
    public static Setting<Boolean> flagTwoSetting() { return flagTwo; }
    public static Setting<String> radioChoiceSetting() { return radioChoice; }
    public static Setting<Boolean> optionFlagSetting() { return optionFlag; }
    public static Setting<Boolean> otherFlagSetting() { return otherFlag; }
    public static Setting<Boolean> enabledFlagSetting() { return enabledFlag; }
    public static Setting<String> formatValueSetting() { return formatValue; }
    public static Setting<String> dateSeparatorSetting() { return dateSeparator; }
    public static Setting<String> formatKeySetting() { return formatKey; }
    public static Setting<String> userSetting() { return user; }
    public static Setting<String> hintSetting() { return hint; }
    public static Setting<Integer> numberSetting() { return number; }
    public static Setting<String> passwordSetting() { return password; }
    public static RecentFiles getRecentFiles() { return recentFiles; }

    /**
     * The installer test expects these names in the Windows registry key.
     */
    public static String getVendor() {
        return "Example Vendor";
    }

    public static String getProduct() {
        return "Sample Plan Reader";
    }
}
