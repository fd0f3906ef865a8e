/*
 * Holds one selectable delivery point for the picker; the default entry uses a null
 * servicePointId.
 */
package app.payment.compose

data class SelectPlaceOfDeliveryServicePoint(
    val servicePointId: String?,
    val isPakkeboks: Boolean,
    val name: String,
    val streetName: String,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String?,
    val distance: Int?,
)
