/*
 * Holds a location id and a delivery country code, compared by value as a data class.
 */
package app.tracking3

data class DeliveryPoint(
    val locationId: String,
    val deliveryCountryCode: String,
)
