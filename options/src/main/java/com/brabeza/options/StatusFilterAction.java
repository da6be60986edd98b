/*
 * Binds a FilterAction to the STATUS field and the tool bar's status combo.
 */
package com.brabeza.options;

class StatusFilterAction extends FilterAction {
    StatusFilterAction(FilterToolBar toolBar, String allValue) {
        super(toolBar, FilterField.STATUS, toolBar.getStatusCombo(), allValue, false);
    }
}
