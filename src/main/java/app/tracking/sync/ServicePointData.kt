/*
 * Holds a service point's id and country code, with an optional type.
 */
package app.tracking.sync

internal data class ServicePointData(
    val servicePointId: String,
    val countryCode: String,
    val type: String?
)
