/*
 * Two int constants named after boolean flags, inlined into readers.
 */
package com.zendeno.common.views;

public abstract class BoolResIds {
    public static final int is_small_screen = 2130968582;
    public static final int isDarkMode = 2130968581;
}
