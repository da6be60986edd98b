/*
 * Binds the resource combo to the RESOURCE field, passing true as the licence flag.
 */
package com.brabeza.options;

/** Needs a licence. */
class ResourceFilterAction extends FilterAction {
    ResourceFilterAction(FilterToolBar toolBar) {
        super(toolBar, FilterField.RESOURCE, toolBar.getResourceCombo(), FilterToolBar.resourceAll, true);
    }
}
