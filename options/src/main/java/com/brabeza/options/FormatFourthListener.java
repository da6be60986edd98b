package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the chosen display value beside the display radios. */
class FormatFourthListener implements ActionListener {
    FormatFourthListener(OptionsDialog dialog) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getValueD());
    }
}
