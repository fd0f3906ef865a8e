/*
 * Enum of two country constants, Denmark and Sweden, with no extra data.
 */
package app.shoppingcart;

public enum Country {
    Denmark,
    Sweden
}
