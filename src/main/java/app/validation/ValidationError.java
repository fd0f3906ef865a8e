/*
 * Three validation failures: terms not accepted, missing payment method and invalid email.
 */
package app.validation;

public enum ValidationError {
    TermsNotAccepted,
    MissingPaymentMethod,
    InvalidEmail
}
