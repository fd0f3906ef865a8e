/*
 * Three alert settings, from no alert to alert combined with clear.
 */
package app.ui.compose;

public enum AlertMode {
    Off,
    Alert,
    AlertAndClear
}
