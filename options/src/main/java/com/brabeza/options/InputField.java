package com.brabeza.options;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/** A text field whose Enter key goes to its owner. */
public class InputField extends JTextField {
    public InputField(ActionListener owner, String text) {
        super(text);
        addActionListener(owner);
    }
}
