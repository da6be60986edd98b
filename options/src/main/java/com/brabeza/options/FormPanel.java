package com.brabeza.options;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** A panel of the given size that lays out the controls added to it, for the entry panel and the options dialog. */
public class FormPanel extends JPanel {
    /** A page whose inner panels are laid out in a grid of rows and columns. */
    public FormPanel(Dimension size, int rows, int cols) {
        super(new GridLayout(rows, cols));
        setPreferredSize(size);
    }

    /** A row or column: the axis is BoxLayout.X_AXIS or Y_AXIS. */
    public FormPanel(Dimension size, int axis) {
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
    }

    public void addText(String text) {
        add(new JLabel(text));
    }

    public void addGlue() {
        add(Box.createHorizontalGlue());
    }

    public void addFixedLabel(FixedLabel label) {
        add(label);
    }

    public void addComponent(Component c) {
        add(c);
    }

    public void addComponents(Component[] components) {
        for (Component c : components) {
            add(c);
        }
    }

    /** The button's action command is its text. */
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        button.setActionCommand(text);
        add(button);
        return button;
    }

    /** min and max are the range that the caller checks. */
    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, columns);
        add(field);
        return field;
    }

    public JComboBox addComboBox(Vector items, String selected) {
        JComboBox combo = new JComboBox(items);
        combo.setSelectedItem(selected);
        add(combo);
        return combo;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }
}
