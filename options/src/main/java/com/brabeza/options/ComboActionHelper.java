package com.brabeza.options;

/** Helper of a filter tool bar's combo actions; nothing calls it yet. */
class ComboActionHelper {
    ComboActionHelper(FilterToolBar toolBar) {
    }
}
