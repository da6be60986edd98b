package com.brabeza.options;

/** The owner of a preview action. */
interface ActionHost {
}
