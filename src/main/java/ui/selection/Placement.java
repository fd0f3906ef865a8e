/*
 * Three relative positions, BEFORE, ON and AFTER, in declaration order.
 */
package ui.selection;

public enum Placement { BEFORE, ON, AFTER; }
