package com.brabeza.options;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateFormatSpec;

/**
 * Date patterns per family (the order of day, month and year, keyed by the names of
 * {@link DateFormatSpec.Order}); an unknown key is the year-first family. "/" in a pattern
 * stands for the date separator setting.
 */
public class DateFormats {
    static final String YEAR_FIRST = DateFormatSpec.Order.FormatThree.name();

    private static String[] family(String key) {
        if (DateFormatSpec.Order.FormatOne.name().equals(key)) {
            return new String[] {"dd/MM/yyyy", "d/M/yyyy", "dd/MM/yy"};
        }
        if (DateFormatSpec.Order.FormatTwo.name().equals(key)) {
            return new String[] {"MM/dd/yyyy", "M/d/yyyy", "MM/dd/yy"};
        }
        return new String[] {"yyyy/MM/dd", "yy/MM/dd"};
    }

    /** The current user date format. */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(AppPreferences.formatValueSetting().getValue());
    }

    public static String patternAt(int index, String familyKey) {
        String[] patterns = family(familyKey);
        return patterns[Math.max(0, Math.min(index, patterns.length - 1))]
            .replace("/", AppPreferences.dateSeparatorSetting().getValue());
    }

    /** The index of the current pattern in the current family, or -1. */
    public static int currentIndex() {
        String key = AppPreferences.formatKeySetting().getValue();
        for (int i = 0; i < family(key).length; i++) {
            if (patternAt(i, key).equals(AppPreferences.formatValueSetting().getValue())) {
                return i;
            }
        }
        return -1;
    }

    public static String defaultSample(String familyKey) {
        return new SimpleDateFormat(patternAt(0, familyKey)).format(new Date());
    }

    public static Vector samples(Date date, String familyKey) {
        Vector<String> samples = new Vector<String>();
        for (int i = 0; i < family(familyKey).length; i++) {
            samples.add(new SimpleDateFormat(patternAt(i, familyKey)).format(date));
        }
        return samples;
    }
}
