package com.brabeza.options;

/** The filter fields, in the order of the tool bar's filter values. */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
