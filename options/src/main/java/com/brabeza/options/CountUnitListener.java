package com.brabeza.options;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Puts the count of the chosen unit (first item primary, second secondary) into the count field. */
class CountUnitListener implements ItemListener {
    CountUnitListener(OptionsDialog dialog) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            boolean primary = ((javax.swing.JComboBox) e.getSource()).getSelectedIndex() == 0;
            OptionsDialog.getSecondField().setText(Integer.toString(
                primary ? OptionsDialog.getPrimaryCount() : OptionsDialog.getSecondaryCount()));
        }
    }
}
