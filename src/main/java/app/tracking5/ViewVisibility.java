/*
 * Three states: Gone, Enabled, Disabled; StatusView's mode and status setters take these values.
 */
package app.tracking5;

public enum ViewVisibility {
    Gone,
    Enabled,
    Disabled
}
