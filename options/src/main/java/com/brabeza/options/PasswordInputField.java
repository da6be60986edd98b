package com.brabeza.options;

import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/** A password field whose Enter key goes to its owner. */
public class PasswordInputField extends JPasswordField {
    public PasswordInputField(ActionListener owner, String text) {
        super(text);
        addActionListener(owner);
    }
}
