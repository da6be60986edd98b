package com.brabeza.options;

import javax.swing.JToolBar;

import com.brabeza.AppSettings;

/** The tool bar that owns the open document (its model, read from its own file) and the views that display it. */
class ToolbarOwner extends JToolBar {
    final AppSettings model;
    final ViewTabs display;

    ToolbarOwner(AppSettings model, ViewTabs display) {
        this.model = model;
        this.display = display;
        setFloatable(false);
    }

    static AppSettings sourceOf(ToolbarOwner owner) {
        return owner.model;
    }

    /** Tells the registered parts that the document has loaded. */
    static void refresh(ToolbarOwner owner) {
        ListenerRegistry.getInstance().documentLoaded(owner.model);
    }
}
