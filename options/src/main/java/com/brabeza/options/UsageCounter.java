/*
 * One static counter for the whole program; it starts at zero.
 */
package com.brabeza.options;

public class UsageCounter {
    public static int count;
}
