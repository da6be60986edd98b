/*
 * Remembers the separator it last acted on, and asks OptionsDialog to rebuild the date samples
 * only when a newly selected separator differs from it.
 */
package com.brabeza.options;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Rebuilds the date samples when another separator is chosen. */
class DateComboListener implements ItemListener {
    private String separator;

    DateComboListener(OptionsDialog dialog, String separator) {
        this.separator = separator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object chosen = OptionsDialog.getSeparatorCombo().getSelectedItem();
        // Checking for SELECTED ignores the matching deselect event.
        if (e.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator)) {
            separator = (String) chosen;
            OptionsDialog.updateDateFormats();
        }
    }
}
