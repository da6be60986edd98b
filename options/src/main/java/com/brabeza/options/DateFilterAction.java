package com.brabeza.options;

/** The date combo's choice goes through the tool bar's date ranges. */
class DateFilterAction extends FilterAction {
    DateFilterAction(FilterToolBar toolBar, String allValue) {
        super(toolBar, FilterField.DATE, toolBar.getDateCombo(), allValue, false);
    }

    @Override
    void apply(String value) {
        toolBar.applyDateRange("", null);
    }
}
