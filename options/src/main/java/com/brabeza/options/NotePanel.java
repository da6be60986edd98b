/*
 * Wraps a note text area in a scroll pane.
 */
package com.brabeza.options;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The note that goes with the transaction being entered. */
public class NotePanel extends JPanel {
    /**
     * Static, so setText and getText work without an instance. Every NotePanel shares this one
     * area, and a Swing component shows in only one parent.
     */
    private static final JTextArea note = new JTextArea(3, 40);

    public NotePanel() {
        super(new BorderLayout());
        add(new JScrollPane(note));
    }

    public static void setText(String text) {
        note.setText(text);
    }

    public static String getText() {
        return note.getText();
    }
}
