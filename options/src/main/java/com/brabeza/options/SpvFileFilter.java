/*
 * Configures FileFilterBase with the .spv extension and a description.
 */
package com.brabeza.options;

/** The program's documents. */
class SpvFileFilter extends FileFilterBase {
    SpvFileFilter() {
        super(".spv", "SPV documents");
    }
}
