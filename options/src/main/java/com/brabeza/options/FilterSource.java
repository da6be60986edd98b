package com.brabeza.options;

/** What a filter tool bar filters: it gives the highest level. */
public interface FilterSource {
    int getMaxLevel();
}
