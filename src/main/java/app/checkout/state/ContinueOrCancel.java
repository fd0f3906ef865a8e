/*
 * Declares two constants, Continue and Cancel, with no fields or behaviour.
 */
package app.checkout.state;

public enum ContinueOrCancel {
    Continue,
    Cancel
}
