/*
 * Contract extending f_2. getDeliveryOptions and validateAddress return c_2 results, while
 * saveAddress and submitDeclaration return nothing.
 */
package app.servicepoint;

import a50.c_2;
import a50.f_2;
import ab0.b_2;
import ab0.g_2;

public interface DropOffTimeQueriesApi extends f_2 {
    c_2 getDeliveryOptions(b_2 day);
    void saveAddress(String sanitizedSenderName, String sanitizedSenderPhone);
    c_2 validateAddress(String sanitizedRecipientName, String sanitizedPostCode);
    void submitDeclaration(String sanitizedRecipientEmail, String sanitizedRecipientPhone, b_2 pickupDate, g_2 time);
}
