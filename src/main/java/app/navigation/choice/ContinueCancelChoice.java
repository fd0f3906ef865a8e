/*
 * Two-way user choice between continuing and cancelling an action.
 */
package app.navigation.choice;

public enum ContinueCancelChoice {
    Continue,
    Cancel
}
