/*
 * Describes one remote access event as a serializable body, written with subscriptionKey under the
 * name keyUserId and eventTime through InstantSerializer.
 */
package com.zendeno.obletia.network

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * Only accessId may hold null, and no property has a default value.
 */
@Serializable
internal data class RemoteAccessEventBody(
    @SerialName("keyUserId") val subscriptionKey: String,
    val accessId: String?,
    @Serializable(with = InstantSerializer::class) val eventTime: Instant,
    val event: String,
    val other: String,
)
