/*
 * Closed set of four payment method constants, one of them Card.
 */
package app.checkout;

public enum PaymentMethod2 {
    MobilePay,
    Swish,
    Card,
    GooglePay
}
