package com.brabeza.options;

import java.io.File;

/** Checks that a file can be read. */
class FileChecker {
    boolean process(String file) {
        boolean readable = new File(file).canRead();
        Logger.info(file + (readable ? " can be read" : " cannot be read"));
        return readable;
    }
}
