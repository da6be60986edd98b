package com.brabeza.options;

/** The state of a filter tool bar; nothing sets it yet. */
class FilterState {
}
