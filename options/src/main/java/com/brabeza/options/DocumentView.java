/*
 * Shows the document's log entries as read-only text, either in the document's order or as read
 * back from a SortedList after inserting them. update rebuilds the text and, once a preview
 * exists, hands the preview panel the same lines. showPreview builds the preview window on its
 * first call and reuses it afterwards.
 */
package com.brabeza.options;

import java.awt.FlowLayout;
import java.awt.ScrollPane;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.LogEntry;

/** A view of the document's log entries, in the document's order or sorted; it has one preview window. */
class DocumentView extends JScrollPane implements PreviewableView {
    private final boolean sorted;
    private final JTextArea text = new JTextArea();
    private final SortedList sortedEntries = new SortedList();
    JFrame preview;
    PreviewPanel previewPanel;

    DocumentView(boolean sorted) {
        this.sorted = sorted;
        text.setEditable(false);
        setViewportView(text);
    }

    List<String> lines() {
        List<String> lines = new ArrayList<String>();
        if (sorted) {
            // Clearing first stops repeated calls from inserting the same entries again.
            sortedEntries.clear();
            for (LogEntry entry : SPVFrame.getSettings().getLogEntries()) {
                sortedEntries.insert(entry);
            }
            // Lines are read back by walking the nodes from the head.
            for (Node n = sortedEntries.head(); n != null; n = n.next()) {
                lines.add(n.getItem().toString());
            }
        } else {
            SPVFrame.getSettings().getLogEntries().forEach(e -> lines.add(e.toString()));
        }
        return lines;
    }

    void update() {
        List<String> lines = lines();
        text.setText(String.join("\n", lines));
        // The panel exists only after showPreview has run once.
        if (previewPanel != null) {
            previewPanel.setPrintable(new PrintableDocument(lines));
            previewPanel.cancelRender();
        }
    }

    @Override
    public void showPreview() {
        // Built only once; later calls show the same frame again.
        if (preview == null) {
            ScrollPane pane = new ScrollPane();
            previewPanel = new PreviewPanel(new PrintableDocument(lines()), pane);
            pane.add(previewPanel);
            JPanel modes = new JPanel(new FlowLayout(FlowLayout.LEFT));
            String[] names = {"Actual size", "Fit", "Tiles"};
            for (int i = 0; i < names.length; i++) {
                // A per-iteration copy, because the lambda can capture only an effectively final
                // value.
                int mode = i;
                JButton button = new JButton(names[i]);
                button.addActionListener(e -> previewPanel.setMode(mode));
                modes.add(button);
            }
            preview = new JFrame("Preview");
            preview.add(modes, java.awt.BorderLayout.NORTH);
            preview.add(pane);
            preview.setSize(600, 700);
        }
        preview.setVisible(true);
    }
}
