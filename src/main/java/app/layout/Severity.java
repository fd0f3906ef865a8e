/*
 * Three severity levels: informational, warning, and positive, in declaration order.
 */
package app.layout;

public enum Severity {
    Info,
    Warning,
    Positive
}
