/*
 * Two states, Visible then Gone, so ordinal() gives 0 and 1.
 */
package com.zendeno.common.views;

public enum Visibility {
    Visible,
    Gone
}
