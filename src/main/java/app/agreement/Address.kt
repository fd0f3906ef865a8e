/*
 * Holds one location's fields; streetNumber and unit are nullable, so callers must handle their
 * absence.
 */
package app.agreement

data class Address(
    val addressId: String,
    val street: String,
    val streetNumber: String?,
    val city: String,
    val postalCode: String,
    val country: String,
    val type: DeliveryLocation2,
    val unit: String?,
)
