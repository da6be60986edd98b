package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction
{

    final ToolbarOwner w;
    final Task t;

    ReloadAction(ToolbarOwner wk, String text, Task t)
    {
        super(text);
        this.w = wk;
        this.t = t;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        t.run();
        w.model.load(new ModelInput(ToolbarOwner.sourceOf(w).getData(),
                w.model.getOptions()));
        w.display.show(false, w.model);
        ToolbarOwner.refresh(w);
    }
}
