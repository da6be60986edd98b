package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** Applies a combo's choice to its filter field; the "all" value is no constraint. */
class FilterAction extends AbstractAction {
    final FilterToolBar toolBar;
    private final FilterField field;
    private final JComboBox combo;
    private final String allValue;
    private final boolean licensed;

    /** licensed: the choice needs a licence. */
    FilterAction(FilterToolBar toolBar, FilterField field, JComboBox combo, String allValue, boolean licensed) {
        this.toolBar = toolBar;
        this.field = field;
        this.combo = combo;
        this.allValue = allValue;
        this.licensed = licensed;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // isLicensed is true when the program is unlicensed
        if (FilterToolBar.isRefreshing(toolBar) || licensed && FilterToolBar.isLicensed(toolBar)) {
            return;
        }
        apply((String) combo.getSelectedItem());
    }

    void apply(String value) {
        FilterToolBar.applyField(toolBar, field,
            value == null || value.equals(allValue) ? null : FilterToolBar.parseRanges(toolBar, value));
    }
}
