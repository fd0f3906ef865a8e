/*
 * Contract extending f_2: saveName and submitOrder return nothing, and fetchSender and loadCart
 * return c_2, with loadCart keyed by a b_2 day.
 */
package app.servicepoint;

import a50.c_2;
import a50.f_2;
import ab0.b_2;
import ab0.g_2;

public interface OpeningHourDatabase extends f_2 {
    void saveName(String sanitizedRecipientEmail, String sanitizedRecipientPhone);
    void submitOrder(String sanitizedPickupDate, String sanitizedDeliveryDate, b_2 pickupDate, g_2 deliveryStart, g_2 deliveryEnd);
    c_2 fetchSender(String sanitizedSenderAddress, String sanitizedSenderPostCode);
    c_2 loadCart(b_2 day);
}
