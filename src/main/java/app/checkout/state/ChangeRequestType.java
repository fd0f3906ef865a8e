/*
 * Declares two constants, ChangeDestination and ChangeWeight, with no fields or behaviour.
 */
package app.checkout.state;

public enum ChangeRequestType {
    ChangeDestination,
    ChangeWeight
}
