package com.brabeza.options;

/** The owner of a filter tool bar, told when a filter field changes. */
public interface FilterHost {
    void onFilterChanged(boolean reset, FilterToolBar toolBar);
}
