/*
 * Swing action with a label and icon that, when fired, refreshes SPVFrame's active view and then
 * switches SPVFrame to state 3.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FrameAction extends AbstractAction {
    final SPVFrame frame;

    FrameAction(SPVFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent evt) {
        SPVFrame.getActiveView().update();
        SPVFrame.changeState(3, null);
    }
}
