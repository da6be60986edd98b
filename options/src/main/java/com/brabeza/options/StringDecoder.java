/*
 * Shared static string settings and helpers: the platform file separator, the date separator
 * choices, and a decode that returns its argument unchanged.
 */
package com.brabeza.options;

import java.io.File;
import java.util.Vector;

/** String helpers; the hidden strings stay as they are given. */
public class StringDecoder {
    public static boolean enabled;
    public static boolean controlFlag;
    public static String separator = File.separator;
    public static Vector<String> dateSeparators = new Vector<String>(java.util.List.of("-", "/", ".", " "));

    public static String decode(String s) {
        return s;
    }

    /**
     * Gives the position of the first equal entry in names, or -1 when none matches.
     */
    public static int indexOf(String[] names, String name) {
        return java.util.Arrays.asList(names).indexOf(name);
    }
}
