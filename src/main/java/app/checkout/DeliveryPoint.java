/*
 * Closed set of four delivery point kinds: HOME, SERVICEPOINT, PAKKEBOKS and MAILBOX.
 */
package app.checkout;

public enum DeliveryPoint {
    HOME,
    SERVICEPOINT,
    PAKKEBOKS,
    MAILBOX
}
