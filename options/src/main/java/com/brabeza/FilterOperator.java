package com.brabeza;

/** How a time range constrains a value. */
public enum FilterOperator {
    IS_ANY_VALUE, IS_IN_PERIOD, IS_IN_RANGE, IS_ON_DATE, IS_IN_LAST
}
