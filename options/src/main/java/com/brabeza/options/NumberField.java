package com.brabeza.options;

import javax.swing.JTextField;

/** A field for a number. */
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
    }
}
