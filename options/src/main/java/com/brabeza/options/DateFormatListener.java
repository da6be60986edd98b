package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Rebuilds the date samples for the chosen date order. */
class DateFormatListener implements ActionListener {
    DateFormatListener(OptionsDialog dialog) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.updateDateFormats();
    }
}
