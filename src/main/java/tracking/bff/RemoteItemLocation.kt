/*
 * Holds a decoded event location whose fields may each be null.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteItemLocation(
    val locationId: String?,
    val countryCode: String?,
    val locationType: String?,
    val locationName: String?,
)
