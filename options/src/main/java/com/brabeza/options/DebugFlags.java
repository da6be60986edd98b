/*
 * Holds one global, mutable switch that any code can read or set.
 */
package com.brabeza.options;

public class DebugFlags {
    public static boolean enabled;
}
