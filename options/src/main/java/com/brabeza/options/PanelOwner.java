package com.brabeza.options;

/** The owner of a predecessor action. */
interface PanelOwner {
}
