/*
 * Enum of three checkout validation failures: invalid email, unaccepted terms, missing payment
 * method.
 */
package app.shoppingcart;

public enum ValidationError {
    InvalidEmail,
    TermsNotAccepted,
    MissingPaymentMethod
}
