/*
 * A named, iconed action that empties the shared session and then sends command 1, with a null
 * argument, through SPVFrame.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction
{

    final SPVFrame frame;

    ResetAction(SPVFrame frame, String name, Icon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // The clear comes first, so the command sees an empty session.
        SPVFrame.getSession().clear();
        SPVFrame.sendCommand(
                1,
                null);
    }
}
