/*
 * Binds the level combo to the LEVEL field, with levelAll meaning no constraint.
 */
package com.brabeza.options;

/** Needs a licence. */
class LevelFilterAction extends FilterAction {
    LevelFilterAction(FilterToolBar toolBar) {
        super(toolBar, FilterField.LEVEL, toolBar.getLevelCombo(), FilterToolBar.levelAll, true);
    }
}
