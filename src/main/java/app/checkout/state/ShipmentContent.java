/*
 * Declares two constants, Documents and Goods, with no fields or behaviour.
 */
package app.checkout.state;

public enum ShipmentContent {
    Documents,
    Goods
}
