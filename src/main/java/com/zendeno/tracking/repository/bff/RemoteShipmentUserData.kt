/*
 * Holds a shipment's user-specific data as decoded by kotlinx.serialization, with both Instant
 * timestamps converted through InstantSerializer.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * Fields given defaults may be absent from the input and then take null or false.
 */
@Serializable
internal data class RemoteShipmentUserData(
    @Serializable(with = InstantSerializer::class)
    val dateAdded: Instant?,
    val searchString: String,
    val direction: String,
    val customName: String? = null,
    val customSenderName: String? = null,
    val customRecipientName: String? = null,
    val hasBeenAutoArchived: Boolean = false,
    @Serializable(with = InstantSerializer::class)
    val dateArchived: Instant? = null,
)
