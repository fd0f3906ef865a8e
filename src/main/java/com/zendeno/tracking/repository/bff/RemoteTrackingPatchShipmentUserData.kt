/*
 * Serializable set of user-editable shipment fields for a patch, each nullable; dateArchived goes
 * through InstantSerializer as a threeten Instant.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * No property has a default value, so decoding fails if any key is missing, even though each value
 * may be null.
 */
@Serializable
data class RemoteTrackingPatchShipmentUserData(
    @Serializable(with = InstantSerializer::class)
    val dateArchived: Instant?,
    val direction: String?,
    val customName: String?,
    val customSenderName: String?,
    val customRecipientName: String?,
    val hasBeenAutoArchived: Boolean?,
)
