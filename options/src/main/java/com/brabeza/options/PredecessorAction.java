/*
 * A labelled Swing action whose every firing hands PathType.CRITICAL_PREDECESSOR to
 * ErrorHandler.handle, whatever the event carries.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction
{

    final PanelOwner owner;

    PredecessorAction(PanelOwner owner, String text)
    {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        ErrorHandler.handle(PathType.CRITICAL_PREDECESSOR);
    }
}
