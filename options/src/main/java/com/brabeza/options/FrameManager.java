package com.brabeza.options;

import javax.swing.SwingUtilities;

/** Frame jobs run on their own thread: job 0 reads the document from its file, then shows it. */
class FrameManager {
    static void start(ToolbarOwner owner, int index) {
        Logger.info("frame job " + index);
        owner.model.load(new ModelInput(ToolbarOwner.sourceOf(owner).getData(), null));
        SwingUtilities.invokeLater(() -> {
            owner.display.show(false, owner.model);
            ToolbarOwner.refresh(owner);
        });
    }
}
