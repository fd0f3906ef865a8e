/*
 * Lists two delivery channel constants, MessageToDriver and Luk.
 */
package app.flex.delivery;

public enum DeliveryChannel {
    MessageToDriver,
    Luk
}
