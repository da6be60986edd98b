/*
 * Holds one public static int with no accessor; it starts at zero.
 */
package com.brabeza.options;

public class PreviewFlags {
    public static int altLayout;
}
