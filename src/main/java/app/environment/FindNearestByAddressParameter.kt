/*
 * Groups a country code, postal code, street name and street number into one value.
 */
package app.environment

data class FindNearestByAddressParameter(
    val countryCode: String,
    val postalCode: String,
    val streetName: String,
    val streetNumber: String
)
