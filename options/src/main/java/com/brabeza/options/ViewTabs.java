package com.brabeza.options;

import java.awt.Component;

import javax.swing.JTabbedPane;

import com.brabeza.AppSettings;

/** The window's tabs: the document's views and the entry panel. */
class ViewTabs extends JTabbedPane {
    Component getSelectedView() {
        return getSelectedComponent();
    }

    /** Shows the document in both views, selecting the first when select is true. */
    void show(boolean select, AppSettings document) {
        SPVFrame.primaryView.update();
        SPVFrame.secondaryView.update();
        if (select) {
            setSelectedIndex(0);
        }
    }
}
