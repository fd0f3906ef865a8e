/*
 * Two-valued state telling whether something is currently expanded or collapsed.
 */
package app.map.screen;

public enum ExpansionState {
    Expanded,
    Collapsed
}
