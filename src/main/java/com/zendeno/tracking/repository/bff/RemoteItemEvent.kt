/*
 * Holds one tracking event for kotlinx.serialization, where only eventCode and eventTime are
 * non-nullable.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

@Serializable
data class RemoteItemEvent(
    val eventCode: String,
    @Serializable(with = InstantSerializer::class) val eventTime: Instant,
    val status: String?,
    val eventDescription: String?,
    val location: RemoteItemLocation?
)
