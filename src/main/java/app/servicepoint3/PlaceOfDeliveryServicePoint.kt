/*
 * Holds one service point as a place of delivery; its id and several address parts may be null.
 */
package app.servicepoint3

data class PlaceOfDeliveryServicePoint(
    val servicePointId: String?,
    val isPakkeboks: Boolean,
    val name: String,
    val streetName: String,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String,
    val distance: Int
)
