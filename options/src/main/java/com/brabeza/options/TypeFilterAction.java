/*
 * Binds a FilterAction to the TYPE field and the tool bar's type combo.
 */
package com.brabeza.options;

class TypeFilterAction extends FilterAction {
    TypeFilterAction(FilterToolBar toolBar, String allValue) {
        super(toolBar, FilterField.TYPE, toolBar.getTypeCombo(), allValue, false);
    }
}
