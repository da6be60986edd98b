package com.brabeza.options;

/** Conditions of a plan's paths. */
enum PathType {
    CRITICAL_PREDECESSOR
}
