package com.brabeza.options;

import com.brabeza.AppSettings;

/** A part that loads its state from the document's settings when they load. */
public interface Configurable {
    void loadSettings(AppSettings settings);
}
