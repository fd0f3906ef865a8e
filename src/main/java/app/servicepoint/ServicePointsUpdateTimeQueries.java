/*
 * Contract extending f_2 that mixes c_2-returning reads with void calls. The reads are
 * getItemDetails by b_2 day, findPostcode, requestLocation and searchSender. The void calls
 * include a fifteen-argument saveItemDetails.
 */
package app.servicepoint;

import a50.c_2;
import a50.f_2;
import ab0.b_2;
import l9.a_2;

public interface ServicePointsUpdateTimeQueries extends f_2 {
    c_2 getItemDetails(b_2 day);
    c_2 findPostcode(String sanitizedSenderName, String sanitizedSenderPhone);
    /**
     * serverCode is a boxed Integer, unlike the int statusCode and datasetCode, so null is
     * accepted at the type level.
     */
    void saveItemDetails(String sanitizedPickupDate, String sanitizedDeliveryDate, String sanitizedDeliveryStart, double latitude, double longitude, String addressNumber, String city, String postCode, String addressBrand, int statusCode, int datasetCode, Integer serverCode, String timetable, boolean isDeliveryMorning, a_2 permissionStatus);

    void dismiss();

    c_2 requestLocation();

    c_2 searchSender(String sanitizedSenderName, String sanitizedSenderBrand);
    void updateSenderAddress(String sanitizedSenderName, String sanitizedSenderPhone);
}
