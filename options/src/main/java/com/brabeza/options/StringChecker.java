package com.brabeza.options;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Checks a file against a reference number. */
class StringChecker {
    /** Whether the file can be read and holds the reference number. */
    boolean verify(String file, String refnum) {
        try {
            return Files.readString(Paths.get(file)).contains(refnum);
        } catch (Exception e) {
            return false;
        }
    }
}
