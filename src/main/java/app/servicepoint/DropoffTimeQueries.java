/*
 * Contract extending f_2 with two void writes and two c_2 reads. saveCustomsDeclaration takes
 * eight values, including a from and a to d_2 timestamp.
 */
package app.servicepoint;

import a50.c_2;
import a50.f_2;
import ab0.d_2;

public interface DropoffTimeQueries extends f_2 {
    void saveCustomsDeclaration(String email, String pickupDate, String preferredDeliveryDate, boolean isDeliveryMorning, d_2 timestampFrom, d_2 timestampTo, String preferredStartTime, String preferredEndTime);
    c_2 loadCustomsItems();
    c_2 lookupItem(String sanitizedRecipientName, String sanitizedPostCode);
    void updateRecipient(String sanitizedRecipientName, String sanitizedPostCode);
}
