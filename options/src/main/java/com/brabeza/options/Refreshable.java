package com.brabeza.options;

/** Told when the document has been read again. */
public interface Refreshable {
    void onRefreshed();
}
