/*
 * Serializable booking result whose four fields, including the access kind, all accept null
 * values.
 */
package app.remote.data

import kotlinx.serialization.Serializable

@Serializable
data class BookingStatus(
    val requestId: String?,
    val accessId: String?,
    val reason: String?,
    val accessType: AccessType?
)
