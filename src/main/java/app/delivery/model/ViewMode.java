/*
 * Enum with exactly two constants, Edit at ordinal 0 and View at 1.
 */
package app.delivery.model;

public enum ViewMode {
    Edit,
    View
}
