/*
 * Booking status payload whose four fields are nullable but have no defaults, so under default
 * Json settings each key must still be present, even if null.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote.data

import kotlinx.serialization.Serializable

@Serializable
data class BookingStatus(
    val requestId: String?,
    val accessId: String?,
    val reason: String?,
    val accessType: AccessType?
)
