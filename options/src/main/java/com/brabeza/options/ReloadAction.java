/*
 * A labelled toolbar action that runs its task, then reloads the owner's model from the current
 * source data and redisplays and refreshes it.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction
{

    final ToolbarOwner owner;
    final Task task;

    ReloadAction(ToolbarOwner owner, String text, Task task)
    {
        super(text);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // Runs before reloading, so source changes it makes are picked up.
        task.run();
        // The model's existing options carry over into the new input.
        owner.model.load(new ModelInput(ToolbarOwner.sourceOf(owner).getData(),
                owner.model.getOptions()));
        owner.display.show(false, owner.model);
        ToolbarOwner.refresh(owner);
    }
}
