/*
 * Read-only view of a pickup point: name, city, postal code, opening hours, distance in meters and
 * rank.
 */
package app.checkout;

public interface PickupPointInfo {
    String getCity();

    int getDistanceMeters();

    String getName();

    String getOpeningHours();

    String getPostalCode();

    int getRank();
}
