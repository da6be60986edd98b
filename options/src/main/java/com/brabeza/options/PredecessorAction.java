package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction
{

    final PanelOwner c;

    PredecessorAction(PanelOwner c, String text)
    {
        super(text);
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        ErrorHandler.handle(PathType.CRITICAL_PREDECESSOR);
    }
}
