package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides the password field when "use password" is toggled. */
class PasswordToggleListener implements ActionListener {
    PasswordToggleListener(OptionsDialog dialog) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.togglePasswordFields();
    }
}
