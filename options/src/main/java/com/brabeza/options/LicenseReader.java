/*
 * Answers questions about a licence held as plain text. A caller reads the file with read, then
 * passes the text to matches, isExpired and isRestricted.
 */
package com.brabeza.options;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

/** Reads a licence file: "id=", "expires=" (yyyy-MM-dd) and "restricted=" lines. */
class LicenseReader {
    static boolean exists(String path) {
        return new File(path).isFile();
    }

    static String read(String path) throws IOException {
        return Files.readString(Paths.get(path));
    }

    /**
     * Takes the first line starting with "key=" and returns the rest of that line, trimmed.
     * Because lines split on "\n" only, the trim also drops a trailing "\r".
     */
    private static String value(String text, String key) {
        for (String line : text.split("\n")) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return "";
    }

    static boolean matches(String text, int id) {
        return value(text, "id").equals(String.valueOf(id));
    }

    /** Expired when the date has passed or cannot be read. */
    static boolean isExpired(String text) {
        try {
            // A missing or malformed date makes LocalDate.parse throw, which counts as expired. A
            // date equal to today is not yet expired.
            return LocalDate.parse(value(text, "expires")).isBefore(LocalDate.now());
        } catch (Exception e) {
            return true;
        }
    }

    static boolean isRestricted(String text) {
        return Boolean.parseBoolean(value(text, "restricted"));
    }
}
