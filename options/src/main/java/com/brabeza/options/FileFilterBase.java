/*
 * Lets a Swing file chooser show only files ending in one extension, while always accepting
 * directories so the user can still browse into them.
 */
package com.brabeza.options;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A file chooser filter for one extension. */
abstract class FileFilterBase extends FileFilter {
    private final String extension;
    private final String description;

    FileFilterBase(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    boolean hasExtension(String path) {
        // Only the path is lowercased, so a lowercase extension matches any case, e.g. "A.CSV"
        // matches ".csv", but an extension holding capitals never matches.
        return path.toLowerCase().endsWith(extension);
    }

    String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }

    @Override
    public String getDescription() {
        return description;
    }
}
