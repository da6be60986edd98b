package com.brabeza.options;

/** What a picker asks for. */
enum CalendarField {
    DATE
}
