/*
 * Postal address of a service point, with every field nullable.
 */
package app.environment

data class RemoteServicePointAddress(
    val streetName: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String?,
)
