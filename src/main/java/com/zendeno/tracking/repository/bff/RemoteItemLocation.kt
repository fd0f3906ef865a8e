/*
 * Holds the place of a RemoteItemEvent for kotlinx.serialization, and every field may be null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteItemLocation(
    val locationId: String?,
    val countryCode: String?,
    val locationType: String?,
    val locationName: String?
)
