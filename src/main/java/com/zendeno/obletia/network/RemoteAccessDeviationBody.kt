/*
 * Serializable record of a deviation event, holding its time, an optional access id and text
 * fields.
 */
package com.zendeno.obletia.network

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * In serialized form, subscriptionKey is named keyUserId, and eventTime is encoded through
 * InstantSerializer.
 */
@Serializable
data class RemoteAccessDeviationBody(
    @SerialName("keyUserId") val subscriptionKey: String,
    val accessId: String?,
    @Serializable(with = InstantSerializer::class)
    val eventTime: Instant,
    val deviation: String,
    val other: String,
)
