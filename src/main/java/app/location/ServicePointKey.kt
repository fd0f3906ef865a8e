/*
 * Pairs a service point id with its country code as one value key.
 */
package app.location

data class ServicePointKey(
    val servicePointId: String,
    val countryCode: String
)
