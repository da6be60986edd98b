package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The button in each entry page's footer: switches it between its idle and active label. */
class EntryAction extends AbstractAction {
    private boolean active;

    EntryAction(EntryPanel panel, String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        active = !active;
        EntryPanel.setActive(active);
    }
}
